/*
 * The adapter shares three fields between the timer, the window attach callbacks and binding:
 * videoTimer, videoLeftMillis and videoTimerPaused. Each tick stores the time left and rebinds
 * only the watch-video rows. Those rows then show mm:ss in place of the button name. When the list
 * leaves the window or the adapter is detached, the timer is cancelled and marked paused. On
 * return, the time left is worked out again from the saved unlock time, so time spent away still
 * counts.
 */
package com.account.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.account.R;
import com.account.modle.Encourage;

import common.biz.video.GlobalAdVideoManager;
import common.support.model.TaskCodeType;
import common.support.model.UserTask;
import common.support.thrid.img.widget.NetImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Grid of reward tasks on the "me" page: icon, name and button text of each task. While the
 * watch-video task is cooling down (until the time GlobalAdVideoManager keeps), its button counts
 * down instead.
 */
public class TaskCoinAdapter extends RecyclerView.Adapter<TaskCoinAdapter.Holder> {
    private final Context context;
    private final List<Encourage> taskData = new ArrayList<>();
    private IEncourageTaskClickItem iClickItem;
    /**
     * At most one timer runs at a time; any existing timer is cancelled before a new one is made.
     */
    private CountDownTimer videoTimer;
    /**
     * Milliseconds left in the cooldown. It is zero or negative when no cooldown is running, and
     * binding then shows the button name.
     */
    private long videoLeftMillis;
    /**
     * Set only when a running timer was cancelled by a detach, so that reattaching restarts a
     * countdown that was running and nothing else.
     */
    private boolean videoTimerPaused;
    private final View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            if (videoTimerPaused) {
                videoTimerPaused = false;
                setVideoCountTimer();
            }
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            pauseVideoTimer();
        }
    };

    public interface IEncourageTaskClickItem {
        void onEncourageTaskClickItem(View v, int position, Encourage encourage);
    }

    public TaskCoinAdapter(Context context) {
        this.context = context;
    }

    public void setTaskData(List<Encourage> list) {
        taskData.clear();
        taskData.addAll(list);
        notifyDataSetChanged();
    }

    public void setiClickItem(IEncourageTaskClickItem iClickItem) {
        this.iClickItem = iClickItem;
    }

    /** Restarts the watch-video countdown from the saved unlock time. */
    public void setVideoCountTimer() {
        if (videoTimer != null) {
            videoTimer.cancel();
            videoTimer = null;
        }
        // For example, an unlock time 90,500 ms ahead gives 90,500 here, and the button reads
        // "01:30".
        videoLeftMillis = GlobalAdVideoManager.getInstance().getAdVideoLeftTime() - System.currentTimeMillis();
        if (videoLeftMillis > 0) {
            videoTimer = new CountDownTimer(videoLeftMillis, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    videoLeftMillis = millisUntilFinished;
                    notifyVideoTask();
                }

                @Override
                public void onFinish() {
                    videoLeftMillis = 0;
                    notifyVideoTask();
                }
            }.start();
        }
        // Runs even when no countdown starts, so a row still showing an old countdown goes back to
        // the button name.
        notifyVideoTask();
    }

    private void pauseVideoTimer() {
        if (videoTimer != null) {
            videoTimer.cancel();
            videoTimer = null;
            videoTimerPaused = true;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.addOnAttachStateChangeListener(attachListener);
        // A non-null window token means the list is already in a window, so the attach listener
        // will not fire for it; the paused countdown is restarted here instead.
        if (recyclerView.getWindowToken() != null && videoTimerPaused) {
            videoTimerPaused = false;
            setVideoCountTimer();
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnAttachStateChangeListener(attachListener);
        pauseVideoTimer();
    }

    private void notifyVideoTask() {
        // Only the rows of the watch-video task are rebound, so the other tasks are not redrawn
        // every second.
        for (int i = 0; i < taskData.size(); i++) {
            if (isVideoTask(taskData.get(i))) {
                notifyItemChanged(i);
            }
        }
    }

    private static boolean isVideoTask(Encourage encourage) {
        UserTask task = encourage.getCoinTask();
        return task != null && TaskCodeType.G8_WATCH_VIDEO.equals(task.code);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.account_item_task_coin, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Encourage encourage = taskData.get(position);
        UserTask task = encourage.getCoinTask();
        if (task != null) {
            holder.ivIcon.display(task.icon);
            holder.tvName.setText(task.name);
            if (isVideoTask(encourage) && videoLeftMillis > 0) {
                // Whole seconds are shown, rounded down: 125,900 ms is 125 s, which gives "02:05".
                // Minutes are not capped, so 100 minutes or more shows three digits.
                long seconds = videoLeftMillis / 1000;
                holder.tvButton.setText(String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60));
            } else {
                holder.tvButton.setText(task.buttonName);
            }
        }
        holder.itemView.setOnClickListener(v -> {
            if (iClickItem != null) {
                // The position is read at click time because the holder may have moved since it
                // was bound.
                iClickItem.onEncourageTaskClickItem(v, holder.getAdapterPosition(), encourage);
            }
        });
    }

    @Override
    public int getItemCount() {
        return taskData.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final NetImageView ivIcon;
        final TextView tvName;
        final TextView tvButton;

        Holder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.ivTaskIcon);
            tvName = itemView.findViewById(R.id.tvTaskName);
            tvButton = itemView.findViewById(R.id.tvTaskButton);
        }
    }
}
