package common.support.net;

import common.support.model.CardData;

import java.util.List;

/**
 * Result of SpeedCardHelper.queryCard: the user's cards (never empty), or a failure when the
 * request failed or the user has no card.
 */
public interface QueryCardListener {

    void queryCardSuccess(List<? extends CardData> cardList);

    void queryCardFail();
}
