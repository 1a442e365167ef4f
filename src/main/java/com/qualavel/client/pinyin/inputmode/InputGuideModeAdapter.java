/*
 * Binds a list of ModeItem entries into RecyclerView rows that each show a name, a skin-themed
 * icon and a selection indicator, and hands row clicks to a registered ModeItemListener. Callers
 * replace the list with setDatas and mark one row with setCurrentSelected; both change the shared
 * modeItems list and trigger a full rebind. onBindViewHolder then reads each item's selected flag
 * to pick the name color and the indicator state. Icons, tints and backgrounds are fetched from
 * SkinCompatResources on every bind, so rows take the active skin's values each time they are
 * bound.
 */
package com.qualavel.client.pinyin.inputmode;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinotia.inputmethod.R;

import java.util.ArrayList;
import java.util.List;

import skin.support.content.res.SkinCompatResources;

public class InputGuideModeAdapter extends RecyclerView.Adapter<InputGuideModeAdapter.ModeViewHolder> {
    private Context context;

	/**
	 * The given list becomes the backing data in place of the constructor's empty list; it must be
	 * non-null, since getItemCount calls size on it.
	 */
	public void setDatas(List<ModeItem> modelItems) {
		this.modeItems = modelItems;
		notifyDataSetChanged();
	}

	/**
	 * One item ends up selected when selectedIndex is in range; a negative or too large index
	 * clears every flag, e.g. index 5 on a three-item list leaves none selected.
	 */
	public void setCurrentSelected(int selectedIndex) {
		for (int i = 0; i < modeItems.size(); i++) {
			if (i == selectedIndex) {
				modeItems.get(i).setSelected(true);
			} else {
				modeItems.get(i).setSelected(false);
			}
		}
		notifyDataSetChanged();
	}

    private List<ModeItem> modeItems;

    private ModeItemListener modelItemListener;

    /**
     * Starts with an empty list so getItemCount returns 0 until setDatas is called.
     */
    public InputGuideModeAdapter(Context context) {
        this.context = context;
        modeItems = new ArrayList<>();
    }

    public void setItemClickListener(ModeItemListener modelItemListener) {
        this.modelItemListener = modelItemListener;
    }

    @Override
    public ModeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View repeatTextItem = LayoutInflater.from(context).inflate(R.layout.window_input_item, parent, false);
        return new ModeViewHolder(repeatTextItem);
    }

    @Override
    public void onBindViewHolder(final ModeViewHolder holder, int position) {
        ModeItem modeItem = modeItems.get(position);
        holder.modeName.setText(modeItem.getModelName());
        // The name color comes from the item's own flag, which setCurrentSelected keeps in step
        // with the chosen index.
        if (modeItem.isSelected()) {
            holder.modeName.setTextColor(context.getResources().getColor(R.color.bg_fast_default));
        } else {
            holder.modeName.setTextColor(context.getResources().getColor(R.color.txt_999999));
        }
        // Clearing first drops the recycled row's old drawable before the skin icon is set.
        holder.iconModeIv.setImageDrawable(null);
        holder.iconModeIv.setImageDrawable(SkinCompatResources.getDrawable(context, modeItem.getIconRes()));
        int color = SkinCompatResources.getColor(context, R.color.skin_input_method_pop_bg_tint_color);
        // A non-zero skin tint uses SRC_IN, which paints the icon in that color while keeping its
        // alpha; a zero color uses DST, which keeps the icon's own pixels so it stays untinted.
        if (color != 0) {
            holder.iconModeIv.setImageTintMode(PorterDuff.Mode.SRC_IN);
        } else {
            holder.iconModeIv.setImageTintMode(PorterDuff.Mode.DST);
        }
        // A single empty state set matches every view state, so the icon gets one tint whether
        // pressed or selected.
        int[] colors = {color};
        int[][] states = new int[1][];
        states[0] = new int[]{};
        ColorStateList myImageTintList = new ColorStateList(states, colors);
        holder.iconModeIv.setImageTintList(myImageTintList);

        // The indicator's selected flag is what the state list built below matches against.
        holder.ivSelectedStatus.setSelected(modeItem.isSelected());
        holder.ivSelectedStatus.setImageTintMode(PorterDuff.Mode.SRC_OVER);
        Drawable itemNormalBg = SkinCompatResources.getDrawable(context, R.drawable.sk_keyboard_item_normal_bg);
        Drawable itemSelectBg = SkinCompatResources.getDrawable(context, R.drawable.sk_keyboard_item_select_bg);

        int skin_img_normal_tint_color = SkinCompatResources.getColor(context, R.color.skin_img_normal_tint_color);
        int skin_img_select_tint_color = SkinCompatResources.getColor(context, R.color.skin_img_selected_tint_color);
        int[] newColors = {skin_img_select_tint_color, skin_img_normal_tint_color};
        // Order matters: state lists take the first matching entry, and the empty set matches
        // anything, so putting it first would always show the normal look.
        int[][] newStates = new int[2][];
        newStates[0] = new int[]{android.R.attr.state_selected};
        newStates[1] = new int[]{};

        ColorStateList colorStateList = new ColorStateList(newStates, newColors);
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(newStates[0], itemSelectBg);
        stateListDrawable.addState(newStates[1], itemNormalBg);
        Drawable.ConstantState constantState = stateListDrawable.getConstantState();
        Drawable drawable;
        // A new drawable from the constant state keeps rows from sharing one StateListDrawable;
        // without a constant state the normal background is used alone and only its tint follows
        // selection.
        if (constantState != null) {
            drawable = constantState.newDrawable();
        } else {
            drawable = itemNormalBg;
        }
        // wrap plus mutate gives this row its own tint state, so the tint list set next does not
        // reach other users of the same drawable.
        Drawable tintDrawable = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTintList(tintDrawable, colorStateList);
        holder.ivSelectedStatus.setImageDrawable(tintDrawable);

        // The listener field is read at click time, so a listener set after binding still gets
        // clicks; the position passed is the one captured when the row was bound.
        holder.itemView.setOnClickListener(v -> {
            if (modelItemListener != null) {
                modelItemListener.onModeSelected(position, modeItem);
            }
        });
    }

    @Override
    public int getItemCount() {
        return modeItems.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches the three child views of window_input_item so binding does not search the layout
     * again.
     */
    public class ModeViewHolder extends RecyclerView.ViewHolder {
        ImageView iconModeIv;
        ImageView ivSelectedStatus;
        TextView modeName;

        public ModeViewHolder(View itemView) {
            super (itemView);
            iconModeIv = itemView.findViewById(R.id.window_input_guide_img);
            ivSelectedStatus = itemView.findViewById(R.id.window_input_guide_select);
            modeName = itemView.findViewById(R.id.window_input_guide_txt);
        }
    }

    public interface ModeItemListener {
        void onModeSelected(int position, ModeItem item);
    }
}
