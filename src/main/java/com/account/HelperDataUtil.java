/*
 * Builds, on first request, a fixed help catalogue of six titled sections holding fifteen
 * question-and-answer entries in total, and keeps it in a static field. Each later call returns
 * that same list, so every caller sees one shared instance and the content never changes at run
 * time. Answers are stored as markup strings wrapped in an a tag, with br line breaks and coloured
 * font spans.
 */
package com.account;

import com.account.modle.HelperData;

import java.util.ArrayList;
import java.util.List;

public class HelperDataUtil {

    /**
     * Stays null until the first getHelperData call fills it, and is never reset, so the catalogue
     * is built at most once per class load.
     */
    private static List<HelperData> helperData;

    public static List<HelperData> getHelperData() {
        // The null test is the only guard, so the build below runs only on the first call. A
        // caller that changes the returned list changes what every later call gets.
        if (helperData == null) {
            helperData = new ArrayList<>();
            // The order of the add calls sets the section order, and within a section the question
            // order. This first section holds two entries.
            HelperData data = new HelperData();
            data.title = "趣键盘极速版的玩法";
            data.questions = new ArrayList<>();

            // One Question variable is reused, but a fresh object is created before each entry.
            // Adding the same object twice would leave both list slots pointing at the last text
            // written.
            HelperData.Question question = new HelperData.Question();
            question.question = "Q:常用玩法";
            question.answer = "<a>打字即可赚钱。打字进度条累积一定数值后，点击亮起的金币即可领取金币，每天可以领取35次；趣键盘极速版APP也可以做任务领金币，玩大转盘（每日上限35次）、看小视频（每日上限5次）等等。</a>";
            data.questions.add(question);

            question = new HelperData.Question();
            question.question = "Q:更多金币赚取玩法";
            question.answer = "<a>除了在APP中通过打字和其他任务赚取金币之外，还可以添加官方QQ群，群中有管理人员为你解答赚取金币小技巧，还有不定期社群活动，更多金币奖励，更多惊喜哦！</a>";
            data.questions.add(question);

            // The section is added only after its questions are filled in. The data variable is
            // then pointed at a new HelperData, so this section is not overwritten.
            helperData.add(data);

            data = new HelperData();
            data.title = "表情包问题";
            // Every section needs its own questions list, because the add calls on data.questions
            // would fail while that field is null.
            data.questions = new ArrayList<>();
            question = new HelperData.Question();
            question.question = "Q:开启/关闭表情包";
            question.answer = "<a>1、在系统的<font color=#FE5A5A>【设置】</font>-<font color=#FE5A5A>【通用】</font>-<font color=#FE5A5A>【键盘】</font>-<font color=#FE5A5A>【趣键盘极速版】</font>选项中允许完全访问。 <br>2、返回键盘页面，点键盘最左边表情图标，点击<font color=#FE5A5A>【表情联想】</font>开启功能，若显示√，则表示功能已开启。 <br>*请确认网络状况是否正常，目前表情包功能只支持在正版QQ和微信中使用，由于受QQ和微信平台的限制，生成的表情需要点击后再次选择好友或使用粘贴才可发送！</a>";
            data.questions.add(question);

            helperData.add(data);

            // This third section has the most entries, four, and its answers use br-separated
            // numbered steps.
            data = new HelperData();
            data.title = "提现问题";
            data.questions = new ArrayList<>();
            question = new HelperData.Question();
            question.question = "Q:如何提现";
            question.answer = "<a>1、账号余额达到提现金额，即可点击<font color=#FE5A5A>【我】</font>页面<font color=#FE5A5A>【提现】</font>按钮进行提现；<br>2、账号已绑定实名认证的微信，点击<font color=#FE5A5A>【立即提现】</font>即可申请提现，提现申请提交后将会在1到3天审核到账。<br>*提现支持微信</a>";
            data.questions.add(question);

            question = new HelperData.Question();
            question.question = "Q:提现失败怎么办";
            question.answer = "<a>1、提现失败有以下几个原因： ①提现绑定微信账户未经实名认证 ②该账号因非法操作被封禁，无法提现 提现绑定的微信账号有其他违规问题<br>2、提现失败后金币将退回账户，用户可根据收到的反馈情况再次申请提现，如遇特殊情况请进入官方QQ群咨询管理人员解决。</a>";
            data.questions.add(question);

            question = new HelperData.Question();
            question.question = "Q:如何解绑微信";
            question.answer = "<a>目前APP中暂不支持用户直接解绑微信，如需解绑，请进入官方QQ群联系管理人员解决。</a>";
            data.questions.add(question);

            question = new HelperData.Question();
            question.question = "Q:显示提现已到账但是微信未收到怎么办";
            question.answer = "<a>APP内提现进度显示提现成功即为已到账，用户可在微信账单明细中查询；若未收到到账通知，用户检查微信账号是否有误，如有疑问可在官方QQ群内咨询管理人员查询。</a>";
            data.questions.add(question);

            helperData.add(data);


            data = new HelperData();
            data.title = "金币问题";
            data.questions = new ArrayList<>();
            question = new HelperData.Question();
            question.question = "Q:金币与现金的兑换比例";
            // The rate is fixed text inside the answer. For example, a balance of 25000 coins at
            // 10000 coins per unit reads as 2.5, and nothing here computes it.
            question.answer = "<a>目前金币与现金的兑换比例为10000金币=1元。</a>";
            data.questions.add(question);

            question = new HelperData.Question();
            question.question = "Q:每日金币上限是多少";
            question.answer = "<a>趣键盘极速版赚取金币分为两部分：打字赚金币和做任务赚金币打字赚金币次数上限是每天35次；做任务赚金币主要有玩大转盘、看小视频等；日常任务和打字金币每日可高达20000左右，超过20000即到达上限。 </a>";
            data.questions.add(question);

            helperData.add(data);


            data = new HelperData();
            data.title = "账号问题";
            data.questions = new ArrayList<>();
            question = new HelperData.Question();
            question.question = "Q:手机收不到验证码怎么办";
            question.answer = "<a>1、在确保手机无欠费或停机的情况下，可在手机设置里查看是否有拦截趣键盘极速版的短信； <br>2、如未拦截，可在系统设置中查看软件权限是否全部开启；若还未收到短信，可在官方QQ群内联系管理人员解决。</a>";
            data.questions.add(question);

            question = new HelperData.Question();
            question.question = "Q:重新下载后账户里金币不见了怎么办";
            question.answer = "<a>趣键盘极速版所得金币与账户绑定，金币不会丢失，如重新下载后账户里金币不见了，用户需确认：①账号已登录；②登录账号是否为之前登录所用手机号；若登陆正确的账号后金币显示数量仍有误差，可在官方QQ群内联系管理人员解决。</a>";
            data.questions.add(question);

            helperData.add(data);


            // The last section, with four entries. Its answers refer to settings-menu paths
            // written as coloured bracketed labels.
            data = new HelperData();
            data.title = "键盘问题";
            data.questions = new ArrayList<>();
            question = new HelperData.Question();
            question.question = "Q:如何切换不同类型键盘";
            question.answer = "<a>在键盘页面，点击键盘图标，可根据个人习惯自行选择键盘类型。如9键、26键。</a>";
            data.questions.add(question);

            question = new HelperData.Question();
            question.question = "Q:如何设置键盘皮肤";
            question.answer = "<a>目前仅支持切换夜间模式，暂未上线皮肤功能，尽请期待哦！</a>";
            data.questions.add(question);

            question = new HelperData.Question();
            question.question = "Q:如何切换成繁体字";
            question.answer = "<a>在键盘页面，点击最左侧表情图标后，点击<font color=#FE5A5A>【繁】</font>字图标即可切换。</a>";
            data.questions.add(question);

            question = new HelperData.Question();
            question.question = "Q:如何设置键盘按键声音和震动";
            question.answer = "<a>在键盘页面，点击最左侧表情图标后，点击<font color=#FE5A5A>【按键音效】</font>字图标，可根据个人习惯开启或关闭按键震动和按键音以及声音强度；若要更换按键音效，则点击<font color=#FE5A5A>【更多设置】</font>字图标，进入后点击<font color=#FE5A5A>【按键反馈】</font>-<font color=#FE5A5A>【音效设置】</font>中进行选择，也可通过点击APP中<font color=#FE5A5A>【我】</font>页面右上角的设置符号进入。</a>";
            data.questions.add(question);

            helperData.add(data);
        }
        // Every call, including the first, returns the same cached list object.
        return helperData;
    }
}
