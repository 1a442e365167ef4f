/*
 * Builds a screen where the user writes a feedback or report message, gives a contact string and
 * attaches up to three images. Picking an image runs checkPermission, then selectPhoto, then
 * onActivityResult, then selectPhoto(Intent), then doCopy (a background copy) and finally
 * dealAlbum, which fills a slot in the image adapter. Submitting with images calls upload, which
 * starts one OSS put per file at once; each success adds a URL to serverFileUrls until the count
 * reaches toUploadFileSize, and then doFeedback posts the form once with the URLs joined. Without
 * images, doFeedback is called directly with an empty URL. The isFeedBack flag switches the screen
 * between its two modes and sets the "type" sent to the server.
 */
package com.business.about;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider;
import com.alibaba.sdk.android.oss.common.utils.OSSUtils;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.business.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okserver.OkDownload;

import common.ConvertApp;
import common.support.base.BaseActivity;
import common.support.base.BaseApp;
import common.support.model.BaseResponse;
import common.support.model.config.ParameterConfig;
import common.support.model.feedback.FeedbackImgItem;
import common.support.model.response.OssData;
import common.support.net.CQRequestTool;
import common.support.net.JsonUtil;
import common.support.net.NetUtils;
import common.support.thrid.img.widget.NetImageView;
import common.support.tools.SugarTask;
import common.support.utils.ConfigUtils;
import common.support.utils.CountUtil;
import common.support.utils.FileUtils;
import common.support.utils.KeyBoardUtils;
import common.support.utils.ResUtil;
import common.support.utils.StringUtils;
import common.support.utils.ToastUtils;
import common.support.utils.UIUtils;
import common.support.utils.UserUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

@Route(path = "/business/setting/feedback")
public class FeedbackActivity extends BaseActivity {

    /**
     * Request code for the image picker; onActivityResult reacts only to this code and only when
     * the result is RESULT_OK.
     */
    private final static int REQUEST_SELECT_IMAGE = 1000;
    private final int LIMIT = 3;  //图片最大三张

    private TextView leftIcon, titleTv;
    private EditText edi;
    private TextView numTv;
    private TextView doCommit;
    private EditText qqEdi;
    private TextView qqTv;
    private NetImageView doAdd;
    private RecyclerView recyclerView;
    private TextView rightTv;
    private ScrollView rootLayout;
    private RelativeLayout progressBar;
    /**
     * Copy of the message text, refreshed by the text watcher on each edit, so checkCommit and
     * doFeedback read the latest text without touching the view.
     */
    private String content = "";
    /**
     * True for feedback mode, false for report mode; setFeedBackView reads it for the labels and
     * doFeedback turns it into the "type" parameter.
     */
    private boolean isFeedBack = true;
    private TextView txtReportLabel;
    private RecyclerView reportListView;
    private FeedTypeListAdapter typeAdapter;
    private RelativeLayout rlQQGroupLayout;
    private boolean justFinish = false;
    /**
     * Optional extra taken from the launching intent; doFeedback sends it as "remark" only when it
     * is non-empty.
     */
    private String remark;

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

    @Override
    public void titleBarRightClick() {

    }

    /**
     * Closes the soft keyboard for both input fields before finishing, so it does not stay up over
     * the screen below.
     */
    @Override
    public void titleBarLeftClick() {
        KeyBoardUtils.closeKeybord(edi, FeedbackActivity.this);
        KeyBoardUtils.closeKeybord(qqEdi, FeedbackActivity.this);
        finish();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_feedback;
    }

    /**
     * Trimmed contact text, null until the contact field first changes; checkCommit treats null or
     * empty as missing.
     */
    private String connectStr;
    private ParameterConfig parameterConfig;

    @Override
    public boolean needFullScreen() {
        return false;
    }

    @Override
    public void initViews() {
        setTitleText("意见反馈");

        leftIcon = findViewById(R.id.leftIcon);
        titleTv = findViewById(R.id.titleTv);
        rightTv = findViewById(R.id.rightTv);
        rightTv.setTextColor(getResources().getColor(R.color.color_feedback));
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setOnClickListener(this);
        txtReportLabel = findViewById(R.id.txt_report_label);
        edi = (EditText) findViewById(R.id.edi);
        numTv = (TextView) findViewById(R.id.numTv);
        doCommit = (TextView) findViewById(R.id.doCommit);
        qqEdi = (EditText) findViewById(R.id.qqEdi);
        qqTv = (TextView) findViewById(R.id.qqTv);
        doAdd = (NetImageView) findViewById(R.id.doAdd);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        rootLayout = findViewById(R.id.rootLayout);
        progressBar = findViewById(R.id.progressBar);

        qqTv.setOnClickListener(this);
        doCommit.setOnClickListener(this);
        doAdd.setOnClickListener(this);

        typeAdapter = new FeedTypeListAdapter();
        reportListView = findViewById(R.id.list_report_type);
        // The report-type choices scroll horizontally; this list is shown only in report mode (see
        // setFeedBackView).
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(FeedbackActivity.this, LinearLayoutManager.HORIZONTAL, false);
        reportListView.setLayoutManager(mLayoutManager);
        typeAdapter.bindToRecyclerView(reportListView);
        typeAdapter.setNewData(getFeedTypeList());
        rlQQGroupLayout = findViewById(R.id.rl_qqgroup_layout);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);

        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBoardUtils.closeKeybord(edi, FeedbackActivity.this);
                KeyBoardUtils.closeKeybord(qqEdi, FeedbackActivity.this);
            }
        });

        // The value given to FeedbackListAdapter is a third of the screen width less 46 dp; for
        // example, if dipToPx(46) returned 138 on a 1080 px wide screen, it would be (1080 - 138)
        // / 3 = 314.
        adapter = new FeedbackListAdapter((UIUtils.getWidth() - UIUtils.dipToPx(46)) / 3);
        recyclerView.setAdapter(adapter);
        // Tapping any slot records its index, and dealAlbum later puts the picked image into that
        // same slot, whether the slot held the add item or an image.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                currentDealPosition = position;
                selectPhoto();
                CountUtil.doClick(BaseApp.getContext(), 1, 525);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            private long lastClickTime;

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores a second delete tap that comes within 600 ms; for example, taps at 1000
                // ms and 1400 ms are 400 ms apart, so the second one is dropped and the same
                // position is not removed twice.
                if (System.currentTimeMillis() - lastClickTime < 600) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();

                if (view.getId() == R.id.doDelete) {
                    FeedbackActivity.this.adapter.getData().remove(position);
                    FeedbackActivity.this.adapter.notifyItemRemoved(position);

                    //删除后重新加上+号
                    FeedbackImgItem item = FeedbackActivity.this.adapter.getItem(FeedbackActivity.this.adapter.getItemCount() - 1);
                    // If the list was full with three images and no add item, the last item is now
                    // an image, so an add item is put back; otherwise the add item is still last
                    // and nothing is added.
                    if (!item.isAdd()) {
                        initAdd();
                        FeedbackActivity.this.adapter.notifyDataSetChanged();
                    }
                }
            }
        });

        edi.requestFocus();
        // Caps the message at 100 characters; separately, the counter below shows
        // StringUtils.getCharLength halved, over 500.
        edi.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        edi.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                content = edi.getText().toString();
                numTv.setText(StringUtils.getCharLength(content) / 2 + "/500");
                checkCommit();
            }
        });
        qqEdi.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so a contact made only of spaces counts as empty and keeps the submit
                // button disabled.
                connectStr = qqEdi.getText().toString().trim();
                checkCommit();
            }
        });
        edi.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    CountUtil.doClick(BaseApp.getContext(), 1, 523);
                }
            }
        });
        qqEdi.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    CountUtil.doClick(BaseApp.getContext(), 1, 526);
                }
            }
        });
        doAdd.displayRes(R.mipmap.ic_fb_add);
        initConnect();

        // Both extras are optional; with no extras bundle, justFinish stays false and remark stays
        // null.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            justFinish = bundle.getBoolean("justFinish");
            remark = bundle.getString("remark");
        }
        // Must run after the adapter is created above: it puts the first add item in the list, so
        // an image-free form has exactly one item.
        initAdd();

        // The page id sent with the show event depends on ConvertApp.isFastApp().
        int page = ConvertApp.isFastApp() ? 522 : 523;
        CountUtil.doShow(BaseApp.getContext(), 1, page);
        setFeedBackView();
    }

    /**
     * Applies the current mode: feedback mode shows the group-contact row and hides the
     * report-type list, report mode does the reverse, and the right button always offers the other
     * mode.
     */
    private void setFeedBackView() {
        if (isFeedBack) {
            titleTv.setText("意见反馈");
            rightTv.setText("举报");
            edi.setHint("请填写10个字以上的意见或建议，我们将为你不断改进");
            txtReportLabel.setVisibility(View.GONE);
            reportListView.setVisibility(View.GONE);
            rlQQGroupLayout.setVisibility(View.VISIBLE);
        } else {
            titleTv.setText("举报");
            rightTv.setText("意见反馈");
            edi.setHint("请填写10字以上的举报建议");
            txtReportLabel.setVisibility(View.VISIBLE);
            reportListView.setVisibility(View.VISIBLE);
            rlQQGroupLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        // Uses the group number from the remote config when there is one; otherwise it falls back
        // to a string resource, and tapping the row then does nothing because onClick needs a
        // non-null parameterConfig.
        parameterConfig = ConfigUtils.getConfig();
        if (parameterConfig != null) {
            setQQinfo(parameterConfig.qqGroupNum);
        } else {
            setQQinfo(ResUtil.getString(this, R.string.buines_about_email));
        }
    }

    /**
     * Puts the given value between two string resources, wraps it in a font color tag and renders
     * it as HTML; any failure is only printed, so the label may stay unchanged.
     */
    public void setQQinfo(String qqStr) {
        try {
            String left = ResUtil.getString(this, R.string.buines_about_meail_left);
            String right = ResUtil.getString(this, R.string.buines_about_email_info);
            StringBuilder sb = new StringBuilder();
            sb.append(left);
            sb.append(qqStr);
            sb.append(right);

            qqTv.setText(Html.fromHtml(left + String.format("<font color=#FE5A5A>%s</font>", qqStr) + right));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Appends one placeholder item marked as the add button; the submit, delete and dealAlbum
     * logic all expect this item to be last.
     */
    private void initAdd() {
        FeedbackImgItem addItem = new FeedbackImgItem();
        addItem.setAdd(true);
        adapter.addData(addItem);
    }

    /**
     * Enables submit only when the message has at least 10 characters (counted untrimmed) and the
     * contact is non-empty, for example "hello world" plus any contact enables it.
     */
    private void checkCommit() {
        if (!StringUtils.isEmpty(content) && content.length() >= 10 && !StringUtils.isEmpty(connectStr)) {
            doCommit.setEnabled(true);
        } else {
            doCommit.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == doCommit) {
            progressBar.setVisibility(View.VISIBLE);
            // The add item is always present while there are fewer than three images, so a count
            // of 1 means no images; one image gives 2 items, and three images give 3 items with no
            // add item.
            if (adapter.getItemCount() > 1) {//大于1表示有图片
                upload();
            } else {
                doFeedback("");
            }
            CountUtil.doClick(BaseApp.getContext(), 1, 527);
        } else if (v == doAdd) {
            checkPermission();
            CountUtil.doClick(BaseApp.getContext(), 1, 525);
        } else if (v == rightTv) {
            switchFeedBackMod();
        } else if (v == qqTv) {
            if (parameterConfig != null) {
                joinQQGroup(parameterConfig.qqGroupKey);
                CountUtil.doClick(BaseApp.getContext(), 1, 524);
            }
        }
    }

    /**
     * Flips the mode and redraws the labels; text already typed in the fields is kept.
     */
    private void switchFeedBackMod() {
        isFeedBack = !isFeedBack;
        setFeedBackView();
    }

    /**
     * Creates an empty file with a random name in the OkDownload folder and passes its Uri as
     * EXTRA_OUTPUT; the picked image itself is read later from the result intent's data.
     */
    private void selectPhoto() {
        imgPath = OkDownload.getInstance().getFolder() + "/" + UUID.randomUUID().toString();
        File albumF = new File(imgPath);
        if (albumF.exists()) {
            albumF.delete();
            try {
                albumF.createNewFile();
            } catch (IOException e) {
                // ignored
            }
        } else {
            try {
                albumF.createNewFile();
            } catch (IOException e) {
                // ignored
            }
        }
        Intent intent;
        // On SDK 21 and above the picker uses ACTION_GET_CONTENT, and on older versions
        // ACTION_PICK, both for image types.
        if (Build.VERSION.SDK_INT > 20) {
            intent = new Intent(Intent.ACTION_GET_CONTENT, null);
        } else {
            intent = new Intent(Intent.ACTION_PICK, null);
        }
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(albumF));
        startActivityForResult(intent, REQUEST_SELECT_IMAGE);
    }

    /**
     * Posts the form; serverPicUrl is empty when there are no images, and then no "url" parameter
     * is sent. On success it shows a toast and closes the screen; on failure it stays open so the
     * user can retry.
     */
    private void doFeedback(final String serverPicUrl) {
        showProDialogCancel();
        CQRequestTool.feedback(this, BaseResponse.class, new NetUtils.OnPostNetDataListener() {
            @Override
            public HashMap<String, String> onParams(HashMap params) {
                params.put("content", content);
                if (!StringUtils.isEmpty(serverPicUrl)) {
                    params.put("url", serverPicUrl);
                }
                params.put("contact", connectStr);
                if (!StringUtils.isEmpty(remark)) {
                    params.put("remark", remark);
                }
                // The "type" is "0" in feedback mode and "1" in report mode.
                if (isFeedBack) {
                    params.put("type", "0");
                } else {
                    params.put("type", "1");
                }

                // The tag is whatever typeAdapter.getCurSelectItem returns, sent in both modes
                // even though the list is visible only in report mode.
                params.put("tag", String.valueOf(typeAdapter.getCurSelectItem()));

                return params;
            }

            @Override
            public void onSuccess(Object object) {
                progressBar.setVisibility(View.GONE);
                disProDialog();
                BaseResponse rs = (BaseResponse) object;
                if (rs != null) {
                    ToastUtils.showCustomToast(FeedbackActivity.this, "提交成功");
                }
                // Finishing is posted 100 ms later through a view's handler rather than done at
                // once, after the toast has been shown.
                leftIcon.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 100);
            }

            @Override
            public void onFail(int code, String msg, Object object) {
                progressBar.setVisibility(View.GONE);
                disProDialog();
                ToastUtils.showCustomToast(FeedbackActivity.this, msg);
            }
        });
    }

    private FeedbackListAdapter adapter;
    private String imgPath;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks change nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SELECT_IMAGE: {
                    selectPhoto(data);
                    break;
                }
            }
        }
    }

    /**
     * Turns the picked content Uri into a file path with FileUtils.getPath and works on a copy in
     * the OkDownload folder under the same file name; if that copy already exists it is reused and
     * not copied again.
     */
    private void selectPhoto(Intent data) {
        try {
            String selectedImagePath = FileUtils.getPath(this, data.getData());
            // An unresolved path ends the pick quietly, and the slot keeps its previous content.
            if (TextUtils.isEmpty(selectedImagePath)) {
                return;
            }
            File oriFile = new File(selectedImagePath);
            final File targetFile = new File(OkDownload.getInstance().getFolder() + "/" + oriFile.getName());
            if (targetFile.exists()) {
                "待上传文件地址：".concat(targetFile.getPath());
                dealAlbum(targetFile);
            } else {
                doCopy(selectedImagePath, targetFile);
            }
        } catch (RuntimeException e) {
            e.getMessage();
        } catch (Throwable e) {
            e.getMessage();
        }
    }

    /**
     * Asks for read-storage permission with request code 100 before opening the picker; if it is
     * already granted, the picker opens at once.
     */
    private void checkPermission() {
        if (ContextCompat.checkSelfPermission(FeedbackActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(FeedbackActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
        } else {
            selectPhoto();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Opens the picker only when the first result is granted; a denial does nothing.
        if (requestCode == 100) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                selectPhoto();
            }
        }
    }

    /**
     * Copies the picked image off the main thread; the finish listener then passes the returned
     * File to dealAlbum, and the broken listener shows a "failed to get" toast.
     */
    private void doCopy(final String selectedImagePath, final File file) {
        SugarTask.with(FeedbackActivity.this).assign(new SugarTask.TaskDescription() {
            @Override
            public Object onBackground() {
                try {
                    // A failure to create the file is only printed, and copyFile is still tried.
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                FileUtils.copyFile(selectedImagePath, file.getPath());
                return file;
            }
        }).finish(new SugarTask.FinishListener() {
            @Override
            public void onFinish(Object result) {
                dealAlbum((File) result);
            }
        }).broken(new SugarTask.BrokenListener() {
            @Override
            public void onBroken(Exception ex) {
                ToastUtils.showCustomToast(FeedbackActivity.this, "获取失败");
            }
        }).execute();
    }

    /**
     * Index of the slot that the next picked image fills. Only item taps set it, so the doAdd
     * button reuses whatever index was stored last, starting at 0.
     */
    private int currentDealPosition = 0;

    private void dealAlbum(File file) {
        FeedbackImgItem item = adapter.getItem(currentDealPosition);
        if (item != null) {
            item.setAdd(false);
            item.setFile(file);
            item.setUrl("file://" + file.getPath());

            adapter.notifyItemChanged(currentDealPosition);
            // Index 2 is the third slot, so filling it leaves three images and no add item. For
            // example, [image, add] with index 1 becomes [image, image, add], while index 2 makes
            // the list full.
            if (currentDealPosition != 2) {//不是第三个的话就加上+号，否则不加
                FeedbackImgItem footItem = adapter.getItem(adapter.getItemCount() - 1);
                if (!footItem.isAdd()) {
                    initAdd();
                }
            }
        }
        "待上传文件地址：".concat(file.getPath());
    }

    /**
     * Shared by upload and the OSS success callback: the callback compares the number of URLs
     * collected so far with this count to know when every file is done.
     */
    private int toUploadFileSize = 0;
    private ArrayList<String> serverFileUrls = new ArrayList<>();

    /**
     * Collects the file of each non-add item, resets the URL list and starts all uploads together;
     * when no item has a file, nothing is sent.
     */
    private void upload() {
        showProDialogCancel();
        ArrayList<File> toUploadFiles = new ArrayList<>();
        for (FeedbackImgItem item : adapter.getData()) {
            if (!item.isAdd()) {
                toUploadFiles.add(item.getFile());
            }
        }
        if (toUploadFiles.size() > 0) {
            toUploadFileSize = toUploadFiles.size();
            serverFileUrls.clear();
            // Each file gets its own request and client, so the callbacks can come back in any
            // order and URLs are added in the order they finish.
            for (File file : toUploadFiles) {
                doUpload(null, file, null);
            }
        }
    }

    /**
     * Uploads one file to the bucket from UserUtils under "feedback/" plus the MD5 of a random
     * name, then adds the object's URL to serverFileUrls; the first and third arguments are not
     * read.
     */
    private <T> void doUpload(OssData td, final File file, Class<T> cls) {
        final String ossEndpoint = UserUtils.getOssEndpoint();
        // Keeps the text after the last dot as the extension, for example "IMG_1.jpg" becomes
        // "<uuid>.jpg"; a name with no dot gives lastIndexOf -1, so the whole name is used as the
        // extension.
        final String serverFileName = UUID.randomUUID() + "." + file.getName().substring(file.getName().lastIndexOf(".") + 1);
        PutObjectRequest put = new PutObjectRequest(UserUtils.getOssBucket(), "feedback/" + StringUtils.MD5(serverFileName), file.getPath());

        // Asks the SDK to check the upload with a CRC64 checksum.
        put.setCRC64(OSSRequest.CRC64Config.YES);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                "currentSize: ".concat(String.valueOf(currentSize)).concat(" totalSize: ").concat(String.valueOf(totalSize));
            }
        });


        // Each request is signed on the device with OSSUtils.sign, using the key id and key secret
        // from UserUtils.
        final OSSCustomSignerCredentialProvider credentialProvider = new OSSCustomSignerCredentialProvider() {
            @Override
            public String signContent(String content) {
                return OSSUtils.sign(UserUtils.getOssAccessKeyId(), UserUtils.getOssAccessKeySecret(), content);
            }
        };
        final OSS oss = new OSSClient(this, ossEndpoint, credentialProvider);

        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                "上传返回：".concat(JsonUtil.jsonFromObject(result));

                try {
                    // Signs a URL valid for 30 * 60 = 1800 seconds, then keeps only the part
                    // before "?", so the stored address has no signature query.
                    String url = oss.presignConstrainedObjectURL(UserUtils.getOssBucket(), "feedback/" + StringUtils.MD5(serverFileName), 30 * 60);
                    String realUrl = url.substring(0, url.indexOf("?"));
                    serverFileUrls.add(realUrl);
                    // Only the callback that brings the count up to the total joins the URLs; for
                    // "a" and "b" the builder holds "a,b," and the substring drops the last comma
                    // to give "a,b".
                    if (serverFileUrls.size() == toUploadFileSize) {
                        "已上传完毕  ".concat(JsonUtil.jsonFromObject(serverFileUrls));
                        StringBuilder sb = new StringBuilder();
                        for (String str : serverFileUrls) {
                            sb.append(str);
                            sb.append(",");
                        }
                        String joinedUrls = sb.toString();
                        final String feedbackUrls = joinedUrls.substring(0, joinedUrls.length() - 1);

                        // On the main thread: the OSS client calls back on a worker thread of its own.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                doFeedback(feedbackUrls);
                            }
                        });
                    }
                } catch (ClientException e) {
                    progressBar.setVisibility(View.GONE);
                    disProDialog();
                    ToastUtils.showCustomToast(FeedbackActivity.this, "上传失败");
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // The OSS client calls back on its own worker thread; the views are the main thread's.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        disProDialog();
                        ToastUtils.showCustomToast(FeedbackActivity.this, "上传失败");
                    }
                });
                // Exception details are printed or read here but not shown; as a failed file adds
                // no URL, the count never reaches the total and this attempt sends no feedback.
                if (clientExcepion != null) {
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    serviceException.getErrorCode();
                    serviceException.getRequestId();
                    serviceException.getHostId();
                    serviceException.getRawMessage();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 通过qq群的信息实现加入群聊
     *
     * @param key 加群key
     * @return 是否成功打开
     */
    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        String qqGroupKeyUrl = "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D";
        // Appends the group key to a fixed deep-link prefix and lets the system resolve the
        // resulting Uri.
        StringBuilder sb = new StringBuilder();
        sb.append(qqGroupKeyUrl);
        sb.append(key);
        intent.setData(Uri.parse(sb.toString()));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private void initConnect() {
    }

    /**
     * Fixed list of four report types with ids 0 to 3, labeled expression, content, word library
     * and other, given to the horizontal type list.
     */
    private List<FeedType> getFeedTypeList() {
        List<FeedType> types = new ArrayList<>();
        types.add(new FeedType(0, "表情"));
        types.add(new FeedType(1, "内容"));
        types.add(new FeedType(2, "词库"));
        types.add(new FeedType(3, "其他"));
        return types;
    }
}
