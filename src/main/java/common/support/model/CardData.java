package common.support.model;

/**
 * One card of the user's card list (/card/queryCardList); cardType is one of CardTypes.
 */
public class CardData {
    public int cardType;
}
