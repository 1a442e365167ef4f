/*
 * Renders a list of InputSwitch items as settings rows, choosing a layout from each item's type: 2
 * is a menu row with an optional status text, 3 is a row with a toggle, and any other type is a
 * section title. setInputSwitchs replaces the list and copies each item's switch status into
 * booleanlist, a parallel list that toggle rows show and update. updateItem lets a caller change
 * one entry of that list. Menu-row taps go to ItemViewListener. Toggle changes go to
 * ItemChangeListener, after the new state is written to SPUtils under the item's save key. Both
 * listeners are optional and are checked for null each time they fire.
 */
package com.qualavel.client.ui.setting;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinotia.inputmethod.R;

import common.support.model.InputSwitch;
import common.support.utils.SPUtils;
import common.support.widget.AppToggleButton;

import java.util.ArrayList;
import java.util.List;

import skin.support.content.res.SkinCompatResources;

public class SettingInputAdapter extends RecyclerView.Adapter<SettingInputAdapter.InputHolder> {

    private Context context;
    private List<InputSwitch> inputSwitchs;
    /**
     * Holds the checked state for each position and stays index-aligned with inputSwitchs through
     * setInputSwitchs; toggle rows read their state from here, not from the InputSwitch.
     */
    private List<Boolean> booleanlist = new ArrayList<>();
    public static final String KEY_SETTING_SWITCH_WORD_SIZE = "KEY_SETTING_SWITCH_WORD_SIZE";
    public static final String KEY_SETTING_SWITCH_QWENUMER = "KEY_SETTING_SWITCH_QWENUMER";
    private ItemViewListener itemViewListener;
    private ItemChangeListener itemChangeListener;

    public SettingInputAdapter(Context context) {
        this.context = context;
        inputSwitchs = new ArrayList<>();
    }

    public void setItemViewListener(ItemViewListener itemViewListener) {
        this.itemViewListener = itemViewListener;
    }

    public void setItemChangeListener(ItemChangeListener itemChangeListener) {
        this.itemChangeListener = itemChangeListener;
    }

    public List<InputSwitch> getInputSwitchs() {
        // Returns the adapter's own list. Changing it does not update booleanlist and does not
        // notify the RecyclerView.
        return inputSwitchs;
    }

    public void setInputSwitchs(List<InputSwitch> inputSwitchs) {
        // The list is stored by reference. If the caller later changes its size without calling
        // this method again, booleanlist and getItemCount fall out of step.
        this.inputSwitchs = inputSwitchs;
        booleanlist.clear();
        for (int i = 0; i < inputSwitchs.size(); i++) {
            booleanlist.add(inputSwitchs.get(i).isSwitchStatus());
        }
        notifyDataSetChanged();
    }

    public void updateItem(int position, boolean isReplaceEmoji) {
        // Does nothing while booleanlist is empty. Otherwise position must lie in 0..size-1, or
        // List.set throws IndexOutOfBoundsException. Only the stored state changes; the
        // InputSwitch keeps its old switchStatus.
        if (booleanlist == null || booleanlist.size() <= 0) {
            return;
        }
        booleanlist.set(position, isReplaceEmoji);
        notifyItemChanged(position);
    }

    @Override
    public int getItemViewType(int position) {
        // The item's type also serves as the RecyclerView view type that onCreateViewHolder
        // switches on.
        return inputSwitchs.get(position).getType();
    }

    @Override
    public InputHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Example: type 2 inflates setting_input_desc, type 3 inflates setting_input_switch, and
        // 0, 1 or any other value falls through to the title layout.
        switch (viewType) {
            case 2:
                return new InputMenuHolder(LayoutInflater.from(context).inflate(R.layout.setting_input_desc,
                        parent, false));
            case 3:
                return new InputViewHolder(LayoutInflater.from(context).inflate(R.layout.setting_input_switch,
                        parent, false));
        }
        return new InputTitleHolder(LayoutInflater.from(context).inflate(R.layout.setting_input_title,
                parent, false));
    }

    @Override
    public void onBindViewHolder(InputHolder holder, int position) {
        InputSwitch inputSwitch = inputSwitchs.get(position);
        if (holder instanceof InputTitleHolder) {
            InputTitleHolder inputTitleHolder = (InputTitleHolder) holder;
            inputTitleHolder.settingTitle.setText(inputSwitch.getTitle());
        } else if (holder instanceof InputMenuHolder) {
            InputMenuHolder inputMenuHolder = (InputMenuHolder) holder;
            inputMenuHolder.settingTitle.setText(inputSwitch.getTitle());
            // needSwitchStatus is checked before needSubTitle. With both true, the row shows 已开启
            // or 已关闭 from the item's own switchStatus, not from booleanlist. With both false, the
            // label is INVISIBLE and still keeps its space in the layout.
            if (inputSwitch.isNeedSwitchStatus()) {
                String s = "已关闭";
                if (inputSwitch.isSwitchStatus()) {
                    s = "已开启";
                }
                inputMenuHolder.settingStatus.setText(s);
                inputMenuHolder.settingStatus.setVisibility(View.VISIBLE);
            } else if (inputSwitch.isNeedSubTitle()) {
                inputMenuHolder.settingStatus.setText("去查看");
                inputMenuHolder.settingStatus.setVisibility(View.VISIBLE);
            } else {
                inputMenuHolder.settingStatus.setVisibility(View.INVISIBLE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemViewListener != null) {
                        itemViewListener.onItemClick(position, inputSwitch);
                    }
                }
            });
            return;
        } else if (holder instanceof InputViewHolder) {
            InputViewHolder inputViewHolder = (InputViewHolder) holder;
            inputViewHolder.settingTitle.setText(inputSwitch.getTitle());
            // Switch rows take their state from booleanlist, not from the InputSwitch, so
            // updateItem and earlier toggles show up on rebind. A reused row's listener is taken
            // off first, so that setting the state saves nothing under the previous row's key.
            inputViewHolder.toggleVibration.setOnCheckedChangeListener(null);
            inputViewHolder.toggleVibration.setChecked(booleanlist.get(position));
            // With an empty save key no listener is attached. The toggle still flips on screen,
            // but nothing is saved, and neither booleanlist nor ItemChangeListener is told.
            if (!TextUtils.isEmpty(inputSwitch.getSaveKey())) {
                inputViewHolder.toggleVibration.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    // For key_p_s_s the state is not written to SPUtils, but booleanlist and
                    // ItemChangeListener are still updated.
                    if (!inputSwitch.getSaveKey().equals("key_p_s_s")) {
                        SPUtils.put(context, inputSwitch.getSaveKey(), isChecked);
                    }
                    booleanlist.set(position, isChecked);
                    if (itemChangeListener != null) {
                        itemChangeListener.onItemChange(position, isChecked, inputSwitch);
                    }
                });
            }
        }
        // Title and toggle rows end here with no row click listener; only menu rows respond to a
        // tap on the whole row.
        holder.itemView.setOnClickListener(null);
    }

    @Override
    public int getItemCount() {
        return inputSwitchs.size();
    }


    public interface ItemViewListener {
        void onItemClick(int position, InputSwitch inputSwitch);
    }

    public interface ItemChangeListener {
        void onItemChange(int position, boolean isChecked, InputSwitch inputSwitch);
    }

    /**
     * Common base type so onCreateViewHolder can return any of the three row holders;
     * onBindViewHolder tells them apart with instanceof.
     */
    public class InputHolder extends RecyclerView.ViewHolder {

        public InputHolder(View itemView) {
            super(itemView);
        }
    }

    public class InputTitleHolder extends InputHolder {
        private TextView settingTitle;

        public InputTitleHolder(@NonNull View itemView) {
            super(itemView);
            settingTitle = itemView.findViewById(R.id.settingTitle);

        }
    }

    public class InputMenuHolder extends InputHolder {

        private TextView settingTitle;
        private TextView settingStatus;

        public InputMenuHolder(@NonNull View itemView) {
            super(itemView);
            settingTitle = itemView.findViewById(R.id.settingTitle);
            settingStatus = itemView.findViewById(R.id.settingStatus);
            // The skin colour is read once when the holder is created, not on each bind.
            settingStatus.setTextColor(SkinCompatResources.getColor(context, R.color.skin_back_function_color));

        }
    }

    public class InputViewHolder extends InputHolder {

        private TextView settingTitle;
        private AppToggleButton toggleVibration;

        public InputViewHolder(@NonNull View itemView) {
            super(itemView);
            settingTitle = itemView.findViewById(R.id.settingSwitchTitle);
            toggleVibration = itemView.findViewById(R.id.toggleVibration);
            // Like the menu row's status text, the toggle's checked colour comes from the current
            // skin when the holder is built.
            toggleVibration.setCheckedColor(SkinCompatResources.getColor(context, R.color.skin_back_function_color));
        }
    }
}
