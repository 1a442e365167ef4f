/*
 * Shows the signed-in user's portrait, nickname, gender and birthday, and lets each one be
 * changed. Nickname and portrait are edited in other screens, so onResume rereads both from
 * UserUtils whenever the user comes back. Gender and birthday are chosen in bottom dialogs that
 * handleSex and initPicker build on demand. The picker's select callback calls handleUserInfoPost,
 * which submits only the chosen field. Once the server accepts it, the callback writes the value
 * to the label and to UserUtils and closes the dialog. The click handlers also report show or
 * click events through CountUtil with fixed ids.
 */
package com.account.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.account.R;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;

import common.support.base.BaseActivity;
import common.support.base.BaseApp;
import common.support.base.dialog.BaseNiceDialog;
import common.support.model.BaseResponse;
import common.support.net.CQRequestTool;
import common.support.net.NetUtils;
import common.support.thrid.img.widget.NetImageView;
import common.support.utils.CountUtil;
import common.support.utils.TimeUtils;
import common.support.utils.ToastUtils;
import common.support.utils.UserUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 个人信息编辑
 */
@Route(path = "/account/edituserinfo")
public class UserInfoEditActivity extends BaseActivity {

    /**
     * Row containers wired to onClick in initViews; each one opens its own editor.
     */
    private RelativeLayout relayNiChen, relaySex, relayBirthday;
    private NetImageView userPhoto;
    private TextView tvBirthday, tvNickName, tvSex;
    /**
     * Rebuilt on every birthday-row click. The button lambdas set up inside the builder read this
     * field when they are clicked, so it holds the dialog that is currently showing.
     */
    TimePickerView birthdayPicker;
    /**
     * Rebuilt on every gender-row click, for the same reason as birthdayPicker.
     */
    private OptionsPickerView pvCustomOptions;
    /**
     * Last gender label picked in the options dialog. The success callback in handleUserInfoPost
     * reads it to update the label and the stored value.
     */
    private String gender;
    /**
     * Checked only in onActivityResult, where a matching OK result reloads the nickname label.
     */
    private static final int REQUEST_CODE = 10001;

    /**
     * The title-bar back button closes the screen without saving anything.
     */
    public void titleBarLeftClick() {
        finish();
    }

    /**
     * No right button is shown because hasTitleBarRightBtn returns false, so this does nothing.
     */
    public void titleBarRightClick() {

    }

    public int getContentView() {
        return R.layout.account_edit_user_info;
    }

    @Override
    public void initViews() {
        userPhoto = findViewById(R.id.userPhoto);
        relayNiChen = findViewById(R.id.relayNiChen);
        relaySex = findViewById(R.id.relaySex);
        relayBirthday = findViewById(R.id.relayBirthday);
        tvNickName = findViewById(R.id.tvNickName);
        tvSex = findViewById(R.id.tvSex);
        tvBirthday = findViewById(R.id.tvBirthday);

        // All four views share onClick, which dispatches on the view id.
        relayNiChen.setOnClickListener(this::onClick);
        relaySex.setOnClickListener(this::onClick);
        relayBirthday.setOnClickListener(this::onClick);
        userPhoto.setOnClickListener(this::onClick);
        // Reports a show event for this screen through CountUtil.
        CountUtil.doShow(87,1452);
    }

    @Override
    public void initData() {
        // Fills the portrait, gender and birthday from locally stored user data; the nickname is
        // filled in onResume instead.
        setTitleText("编辑资料");
        // 设置头像
        userPhoto.display(UserUtils.getPortrait());
        // 设置性别
        tvSex.setText(getUserGender());
        // 设置生日
        tvBirthday.setText(UserUtils.getBirthDay());
    }

    /**
     * Runs each time the screen returns to the foreground, so a nickname or portrait changed in
     * another screen appears here without a result callback.
     */
    @Override
    public void onResume() {
        super.onResume();
        tvNickName.setText(UserUtils.getNickname());
        userPhoto.display(UserUtils.getPortrait());
    }

    /**
     * Maps the stored code to a label: 0 gives 男, 1 gives 女, and any other value gives an empty
     * string, which leaves the row blank.
     */
    private String getUserGender() {
        int gender = UserUtils.getGender();
        // 性别：0男|1女
        if (gender == 0)
            return "男";
        if (gender == 1)
            return "女";
        return "";
    }

    // 修改性别
    private void updateUsetGender(String gender) {
        // 性别：0男|1女
        int genderNum = -1;
        // Reverse of getUserGender. A label other than 男 or 女 keeps -1, and -1 is what gets
        // stored.
        if (gender.equals("男")) // 男
            genderNum = 0;
        if (gender.equals("女")) // 女
            genderNum = 1;
        UserUtils.setGender(genderNum);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each branch opens an editor and reports its own event id. The portrait branch reports a
        // click, while the others report a show.
        if (v.getId() == R.id.relayNiChen) {
            EditUserNickNameActivity.createUserNickNameActivity(this);
            CountUtil.doShow(87,1453);
        } else if (v.getId() == R.id.relaySex) {
            handleSex();
            CountUtil.doShow(87,1454);
        } else if (v.getId() == R.id.relayBirthday) {
            // A new birthday picker is built on every click, so no earlier selection carries over.
            initPicker();
            CountUtil.doShow(87,1455);
        } else if (v.getId() == R.id.userPhoto) {
            startActivity(new Intent(this,UserImageEditActivity.class));
            CountUtil.doClick(87,1493);
        }
    }

    private void initPicker(){
        //设置PickerView，后面可以配置
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // The selectable range runs from 1 Jan 1970 to 1 Jan 2069, and selectedDate starts the
        // wheels on today.
        startDate.set(1970, Calendar.JANUARY, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2069, Calendar.JANUARY, 1);
        // On confirm, the date is formatted as yyyy-MM-dd and sent as a birthday-only update. The
        // empty sex argument keeps gender out of the request.
        birthdayPicker = new TimePickerBuilder(this, (date, v) -> {//选中事件回调
            String time = getTime(date);
            handleUserInfoPost("",time,birthdayPicker);
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.acount_date_picker_dialog, v -> {
                    // Stretches the custom layout to the full screen width so that it spans the
                    // bottom sheet from edge to edge.
                    ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                    layoutParams.width = getResources().getDisplayMetrics().widthPixels;
                    v.setLayoutParams(layoutParams);
                    final TextView tvSubmit = v.findViewById(R.id.tvSaveEdit);
                    TextView tvCancel = v.findViewById(R.id.tvCancelEdit);
                    // Cancel closes the dialog without submitting anything.
                    tvCancel.setOnClickListener(v1 -> birthdayPicker.dismiss());
                    // Save first calls returnData, which fires the select callback above and so
                    // starts the request. It then closes the dialog without waiting for the
                    // response.
                    tvSubmit.setOnClickListener(v12 -> {
                        birthdayPicker.returnData();
                        birthdayPicker.dismiss();
                    });
                })
                .setTextColorOut(Color.parseColor("#999999"))
                .setTextColorCenter(Color.parseColor("#333333"))
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(false)
                .setDividerColor(Color.parseColor("#eeeeee"))
                .setLineSpacingMultiplier(2.5f)
                .isDialog(true)
                .setItemVisibleCount(4)
                .setLabel("", "", "", "", "", "")
                .build();

        // Pins the dialog content to the bottom at full screen width with zero side margins, and
        // gives its window the shared enter/exit animation.
        Dialog mDialog = birthdayPicker.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    getResources().getDisplayMetrics().widthPixels,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            birthdayPicker.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(common.support.R.style.EnterExitAnimation);
                dialogWindow.setGravity(Gravity.BOTTOM);
            }
        }
        birthdayPicker.show();
    }

    /**
     * Example: a picked date of 5 March 1990 becomes 1990-03-05. The same text is shown in the
     * label and stored in UserUtils on success.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    private void handleSex() {// 处理性别
        // Index 0 is 男 and index 1 is 女; the select callback reads the chosen label back by index.
        final List<String> options1Items = new ArrayList<>();
        options1Items.add("男");
        options1Items.add("女");
        // The select callback stores the label in the gender field before posting, because the
        // success handler reads that field rather than its own sex argument.
        pvCustomOptions = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            gender = options1Items.get(options1);
            handleUserInfoPost(gender,"",pvCustomOptions);
        })
                .setLayoutRes(R.layout.account_dialog_sex, v -> {
                    final TextView tvSubmit = v.findViewById(R.id.tvSaveEdit);
                    TextView tvCancel = v.findViewById(R.id.tvCancelEdit);
                    // Save triggers the select callback through returnData and then closes the
                    // dialog; outside taps do not close it.
                    tvSubmit.setOnClickListener(v12 -> {
                        pvCustomOptions.returnData();
                        pvCustomOptions.dismiss();
                    });
                    tvCancel.setOnClickListener(v1 -> pvCustomOptions.dismiss());
                })
                .setTextColorOut(Color.parseColor("#999999"))
                .setTextColorCenter(Color.parseColor("#333333"))
                .setDividerColor(Color.parseColor("#eeeeee"))
                .setLineSpacingMultiplier(2.5f)
                .isDialog(true)
                .setOutSideCancelable(false)
                .build();

        // Same bottom, full-width layout and animation as the birthday dialog.
        Dialog mDialog = pvCustomOptions.getDialog();

        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    getResources().getDisplayMetrics().widthPixels,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvCustomOptions.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(common.support.R.style.EnterExitAnimation);
                dialogWindow.setGravity(Gravity.BOTTOM);
            }
        }
        // Items are set after build and before show, so the wheel has data when it appears.
        pvCustomOptions.setPicker(options1Items);
        pvCustomOptions.show();
    }

    /**
     * Sends one field per call: sex from the gender picker or birthDay from the date picker, with
     * the other passed as empty. picker is the dialog that started the request, and it is
     * dismissed on success if it matches one of the listed types.
     */
    private void handleUserInfoPost(String sex,String birthDay,Object picker){
        CQRequestTool.subMitUserInfo(BaseApp.getContext(), BaseResponse.class, new NetUtils.OnPostNetDataListener() {

            @Override
            public HashMap<String, Object> onParams(HashMap paramsMap) {
                // Empty values are left out, so the server receives only the field being changed.
                if (!TextUtils.isEmpty(sex)) {
                    // Any non-empty label other than 男 is sent as 1.
                    paramsMap.put("userGender", "男".equals(sex) ? 0 : 1);
                }
                if (!TextUtils.isEmpty(birthDay)){
                    // The yyyy-MM-dd string is converted by TimeUtils before it is sent.
                    paramsMap.put("userBirthday", TimeUtils.getYYMMDDTime(birthDay));
                }
                return paramsMap;
            }

            @Override
            public void onSuccess(Object data) {
                ToastUtils.showSafeToast(UserInfoEditActivity.this, "修改成功");
                if (!TextUtils.isEmpty(sex)) {
                    // Local state changes only after the server accepts, so a failed request
                    // leaves the label and the stored value as they were.
                    tvSex.setText(gender);
                    updateUsetGender(gender);
                }
                if (!TextUtils.isEmpty(birthDay)){
                    tvBirthday.setText(birthDay);
                    UserUtils.setBirthDay(birthDay);
                }
                if (picker instanceof BaseNiceDialog){
                    ((BaseNiceDialog) picker).dismiss();
                }else if (picker instanceof TimePickerView){
                    ((TimePickerView) picker).dismiss();
                }else if (picker instanceof OptionsPickerView){
                    ((OptionsPickerView) picker).dismiss();
                }
            }

            @Override
            public void onFail(int code, String reMsg, Object data) {
                // Shows the server's message; nothing local is updated.
                ToastUtils.showSafeToast(UserInfoEditActivity.this, reMsg);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for REQUEST_CODE refreshes the nickname here.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            tvNickName.setText(UserUtils.getNickname());
        }
    }

    /**
     * Flags read by the base activity: not full screen, with a title bar that has only a left
     * button.
     */
    @Override
    public boolean needFullScreen() {
        return false;
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public boolean hasTitleBarLeftBtn() {
        return true;
    }

    @Override
    public boolean hasTitleBarRightBtn() {
        return false;
    }
}
