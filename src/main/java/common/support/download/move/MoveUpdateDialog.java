/*
 * Builds the update dialog from settings collected on Builder, then keeps its progress bar and
 * percentage label in step with UpdateAppProgressEvent posts delivered on the main thread. Each
 * instance registers with the default EventBus in its constructor and is unregistered when it is
 * cancelled or when its close button runs, both behind isRegistered checks. setDownloadTitle and
 * the event handler find their views in the layout that create installs, and the handler ignores
 * events while those views are absent.
 */
package common.support.download.move;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import common.support.R;
import common.support.base.BaseDialog;
import common.support.model.event.UpdateAppProgressEvent;
import common.support.utils.StringUtils;
import common.support.utils.UIUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MoveUpdateDialog extends BaseDialog {

    public MoveUpdateDialog(Context context) {
        super(context);
        // Registers for progress events at construction. The matching unregister happens in the
        // cancel listener installed by Builder.create and in the close button's handler.
        EventBus.getDefault().register(this);
    }

    /**
     * Same registration as the other constructor; create uses this one with the custom dialog
     * style.
     */
    public MoveUpdateDialog(Context context, int themeResId) {
        super(context, themeResId);
        EventBus.getDefault().register(this);
    }

    /**
     * Holds the texts, sub-items and listeners until create reads them; each setter returns the
     * builder, so calls chain in any order.
     */
    public static class Builder {
        private String contentStr;
        private String downloadStr;
        private UpdateCloseBtnListener closeBtnListener;
        private List<String> subContentList;
        private DialogInterface.OnClickListener confirm_btnClickListener;
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }


        public Builder setContent(String str) {
            this.contentStr = str;
            return this;
        }

        public Builder setDownloadStr(String str) {
            this.downloadStr = str;
            return this;
        }

        public Builder setSubContent(List<String> subContent) {
            this.subContentList = subContent;
            return this;
        }

        public Builder setPositiveButton(DialogInterface.OnClickListener listener) {
            this.confirm_btnClickListener = listener;
            return this;
        }

        public Builder setCloseListener(UpdateCloseBtnListener listener) {
            this.closeBtnListener = listener;
            return this;
        }

        public MoveUpdateDialog create() {
            // Without a context nothing can be inflated, so create returns null and callers must
            // check for it.
            if (context == null) return null;
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // instantiate the dialog with the custom Theme
            final MoveUpdateDialog dialog = new MoveUpdateDialog(context, R.style.custom_dialog_style);
            View layout = inflater.inflate(R.layout.dialog_move_update, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView confirm_btn = layout.findViewById(R.id.confirm_btn);
            confirm_btn.setText(downloadStr);

            // Without a positive listener the confirm button gets no click handler. The handler
            // passes BUTTON_POSITIVE and does not dismiss the dialog.
            if (confirm_btnClickListener != null)
                confirm_btn.setOnClickListener(view -> {
                    confirm_btnClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                });

            // The close handler exists only when a close listener is set. It calls the listener,
            // then unregisters and dismisses; dismiss alone does not fire the cancel listener, so
            // the unregister is needed here as well.
            if (closeBtnListener != null)
                layout.findViewById(R.id.move_cancel).setOnClickListener(view -> {
                    closeBtnListener.onClick();
                    if (EventBus.getDefault().isRegistered(dialog)) {
                        EventBus.getDefault().unregister(dialog);
                    }
                    dialog.dismiss();
                });

            if (!StringUtils.isEmpty(contentStr)) {
                TextView contentTv = layout.findViewById(R.id.contentTv);
                // Each | becomes an HTML line break before parsing, escaped because replaceAll
                // takes a regex; for example "Fix|Speed" shows as two lines.
                contentTv.setText(Html.fromHtml(contentStr.replaceAll("\\|", "<br>")));
            }

            // A null or empty list leaves the recycler view as the layout defines it. Its manager
            // refuses vertical scrolling, so the rows do not scroll inside the dialog.
            if (subContentList != null && subContentList.size() > 0) {
                RecyclerView recyclerView = layout.findViewById(R.id.move_recyclerView);
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.setLayoutManager(new LinearLayoutManager(context) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                MoveUpdateAdapter adapter = new MoveUpdateAdapter();
                adapter.bindToRecyclerView(recyclerView);
                adapter.setNewData(subContentList);
            }

            dialog.setContentView(layout);
            // Width is fixed at 300 dp converted to pixels while the height follows the content.
            dialog.getWindow().setLayout(UIUtils.dipToPx(300), ViewGroup.LayoutParams.WRAP_CONTENT);

            // Cancelling, for example by the back key, is the other path that unregisters the
            // dialog.
            dialog.setOnCancelListener(dialogInterface -> {
                if (EventBus.getDefault().isRegistered(dialog)) {
                    EventBus.getDefault().unregister(dialog);
                }
            });
            return dialog;
        }
    }

    public void setDownloadTitle(String title) {
        // The button is found in the dialog's content, so this works on a dialog made by create.
        TextView confirm_btn = this.findViewById(R.id.confirm_btn);
        confirm_btn.setText(title);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAppProgressEvent(UpdateAppProgressEvent progressEvent) {
        ProgressBar pgUpdateDownload = this.findViewById(R.id.pg_update_download);
        TextView tvDownloading = this.findViewById(R.id.tv_downloading);

        if (progressEvent.progress != null && pgUpdateDownload != null && tvDownloading != null) {
            // The fraction is scaled and truncated, so 0.456 gives 45. At 0 and 100 the bar and
            // label are hidden and between them shown, while progress and text are set in every
            // case.
            int p = (int) (progressEvent.progress.fraction * 100);
            if (p == 0 || p == 100) {
                pgUpdateDownload.setVisibility(View.GONE);
                tvDownloading.setVisibility(View.GONE);
            } else {
                pgUpdateDownload.setVisibility(View.VISIBLE);
                tvDownloading.setVisibility(View.VISIBLE);
            }
            pgUpdateDownload.setProgress(p);
            tvDownloading.setText("下载中(" + p + "%)");
        }
    }

    public interface UpdateCloseBtnListener {
        void onClick();
    }


}
