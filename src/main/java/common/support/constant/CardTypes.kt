/*
 * Integer codes for card types, matched against each card's cardType.
 */
package common.support.constant

object CardTypes {
    /* 双倍金币 */
    const val DOUBLE_CARD = 1

    /* 加速金币 */
    const val SPEED_CARD = 2
}
