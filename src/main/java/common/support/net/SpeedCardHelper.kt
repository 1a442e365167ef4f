/*
 * Fetches the user's cards, finds the speed card among them, and plays two UI animations that
 * share one duration: a number counting up or down in a TextView, and a view flying off the top of
 * the screen. queryCard sends the network request and passes its outcome to the optional listener.
 * Both animations are posted to the target view's message queue, so they run on the UI thread once
 * pending layout has been handled.
 */
package common.support.net

import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.TextView
import com.lzy.okgo.model.HttpParams
import common.support.constant.CardTypes.SPEED_CARD
import common.support.model.CardData
import common.support.model.response.GetCardResponse

class SpeedCardHelper {

    companion object DSpeedCardUtils {
        /**
         * Duration in milliseconds, shared by the number count and the rocket flight.
         */
        private const val SPEED_CARD_ANIM_DURATION = 1500L

        @JvmStatic
        fun queryCard(
            context: Context,
            queryStatusListener: QueryCardListener?
        ) {
            // A null listener still sends the request, but the result is dropped.
            CQRequestTool.queryCard(
                context, GetCardResponse::class.java,
                object : NetUtils.OnGetNetDataListener<GetCardResponse> {
                    override fun onParams(params: HttpParams?): HttpParams {
                        // Passes the request parameters through without adding any.
                        return params!!
                    }

                    override fun onSuccess(response: GetCardResponse?) {
                        val data = response?.data
                        // Success with null or empty data counts as failure, so the listener only
                        // gets queryCardSuccess with at least one card.
                        if (data != null && data.isNotEmpty()) {
                            queryStatusListener?.queryCardSuccess(data)
                        } else {
                            queryStatusListener?.queryCardFail()
                        }
                    }

                    override fun onFail(status: Int, msg: String?, response: GetCardResponse?) {
                        // Status code and message are dropped, so the listener cannot tell one
                        // failure from another.
                        queryStatusListener?.queryCardFail()
                    }
                }
            )
        }

        @JvmStatic
        fun playCoinNumberAnimation(tv: TextView, from: Int, to: Int) {
            tv.post {
                // For example, going from 100 to 250 steps the text through the integers between
                // them over 1.5 s. If from is greater than to, it counts down.
                val animator = ValueAnimator.ofInt(from, to).setDuration(SPEED_CARD_ANIM_DURATION)
                // The animated value is an Int, and its string form replaces the text on every
                // frame.
                animator.addUpdateListener { animation ->
                    tv.text = animation?.animatedValue.toString()
                }
                animator.start()
            }
        }

        @JvmStatic
        fun getSpeedCard(cardList: List<CardData>?): CardData? {
            // A null list and an empty list both give null.
            if (cardList.isNullOrEmpty()) {
                return null
            }
            // The first speed card in list order wins, and any later ones are ignored.
            for (cardData in cardList) {
                if (cardData.cardType == SPEED_CARD) {
                    return cardData
                }
            }
            return null
        }

        @JvmStatic
        fun playRocketAnimation(view: View) {
            // Posting means the screen position and measuredHeight read below come after layout.
            view.post {
                val location = IntArray(2)
                // location[1] is the view's top edge on screen. For example, with top 800 and
                // height 120, the Y shift is -920, which puts the top at -120 and the bottom edge
                // exactly at the screen's top.
                view.getLocationOnScreen(location)

                // Fly upward until the view has left the top of the screen
                val animation = TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0F,
                    Animation.RELATIVE_TO_SELF, 0F,
                    Animation.RELATIVE_TO_SELF, 0F,
                    Animation.ABSOLUTE, (-location[1] - view.measuredHeight).toFloat()
                )
                // Keeps the view drawn at its end position until onAnimationEnd hides it. Without
                // this it would snap back on screen for a moment.
                animation.fillAfter = true
                // Factor 1.5 starts slowly and speeds up toward the end, like a launch.
                animation.interpolator = AccelerateInterpolator(1.5F)
                animation.duration = SPEED_CARD_ANIM_DURATION
                animation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {
                    }

                    override fun onAnimationEnd(animation: Animation?) {
                        // The view stays GONE afterwards, and nothing here makes it visible again.
                        view.visibility = View.GONE
                    }

                    override fun onAnimationRepeat(animation: Animation?) {
                    }
                })
                view.startAnimation(animation)
            }
        }
    }
}
