/*
 * Feeds ModeItem entries into RecyclerView rows showing a name, a skin-tinted icon and a selection
 * indicator, and forwards row clicks to a ModeItemListener. The game-keyboard flag chooses between
 * two row layouts when rows are inflated. setDatas and setCurrentSelected change the shared
 * modeItems list and force a full rebind, and onBindViewHolder turns each item's selected flag
 * into the indicator's view state. The name text keeps the layout's color, while the icon and
 * indicator are colored on each bind from the current skin resources.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotia.inputmethod.R;

import java.util.ArrayList;
import java.util.List;

import skin.support.content.res.SkinCompatResources;

public class InputModeAdapter extends RecyclerView.Adapter<InputModeAdapter.ModeViewHolder> {
    private Context context;

    /**
     * Read only in onCreateViewHolder, so it must be set before rows are inflated; holders already
     * created keep the layout they were built with.
     */
    private boolean isGameKeyboard = false;

    public void setGameKeyboard(boolean gameKeyboard) {
        isGameKeyboard = gameKeyboard;
    }

    public boolean isGameKeyboard() {
        return isGameKeyboard;
    }

	/**
	 * The given list replaces the current one and must be non-null, because getItemCount calls
	 * size on it.
	 */
	public void setDatas(List<ModeItem> modelItems) {
		this.modeItems = modelItems;
		notifyDataSetChanged();
	}

	/**
	 * Sets the flag on the matching index and clears it on all others; an index outside 0 to
	 * size-1 leaves no item selected.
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
     * The empty starting list makes getItemCount return 0 until data arrives.
     */
    public InputModeAdapter(Context context) {
        this.context = context;
        modeItems = new ArrayList<>();
    }

    public void setItemClickListener(ModeItemListener modelItemListener) {
        this.modelItemListener = modelItemListener;
    }

    @Override
    public ModeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Picks item_inputmode_game or item_inputmode by the flag; both must contain the ids
        // looked up in ModeViewHolder.
        View repeatTextItem = LayoutInflater.from(context).inflate( isGameKeyboard ? R.layout.item_inputmode_game : R.layout.item_inputmode, parent,
                false);
        return new ModeViewHolder(repeatTextItem);
    }

    @Override
    public void onBindViewHolder(final ModeViewHolder holder, int position) {
        ModeItem modeItem = modeItems.get(position);
        holder.modeName.setText(modeItem.getModelName());
        // Setting null first removes any drawable left from the recycled row.
        holder.iconModeIv.setImageDrawable(null);
        holder.iconModeIv.setImageDrawable(SkinCompatResources.getDrawable(context, modeItem.getIconRes()));
        int color = SkinCompatResources.getColor(context, R.color.skin_input_method_pop_bg_tint_color);
        // With a non-zero skin color SRC_IN recolors the icon's opaque pixels to that color; with
        // 0, DST keeps the icon as drawn.
        if (color != 0) {
            holder.iconModeIv.setImageTintMode(PorterDuff.Mode.SRC_IN);
        } else {
            holder.iconModeIv.setImageTintMode(PorterDuff.Mode.DST);
        }
        // One empty state set matches all states, giving the icon a single fixed tint.
        int[] colors = {color};
        int[][] states = new int[1][];
        states[0] = new int[]{};
        ColorStateList myImageTintList = new ColorStateList(states, colors);
        holder.iconModeIv.setImageTintList(myImageTintList);

        // Selection is pushed into the view state so the state list drawable below can choose
        // between the select and normal backgrounds.
        holder.ivSelectedStatus.setSelected(modeItem.isSelected());
        holder.ivSelectedStatus.setImageTintMode(PorterDuff.Mode.SRC_OVER);
        Drawable itemNormalBg = SkinCompatResources.getDrawable(context, R.drawable.sk_keyboard_item_normal_bg);
        Drawable itemSelectBg = SkinCompatResources.getDrawable(context, R.drawable.sk_keyboard_item_select_bg);

        int skin_img_normal_tint_color = SkinCompatResources.getColor(context, R.color.skin_img_normal_tint_color);
        int skin_img_select_tint_color = SkinCompatResources.getColor(context, R.color.skin_img_selected_tint_color);
        int[] newColors = {skin_img_select_tint_color, skin_img_normal_tint_color};
        // The selected entry must stay ahead of the empty one: lookup stops at the first match,
        // and the empty set matches every state.
        int[][] newStates = new int[2][];
        newStates[0] = new int[]{android.R.attr.state_selected};
        newStates[1] = new int[]{};

        ColorStateList colorStateList = new ColorStateList(newStates, newColors);
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(newStates[0], itemSelectBg);
        stateListDrawable.addState(newStates[1], itemNormalBg);
        Drawable.ConstantState constantState = stateListDrawable.getConstantState();
        Drawable drawable;
        // newDrawable gives this row its own copy of the state list; if none is available the
        // normal background is shown and selection only changes its tint.
        if (constantState != null) {
            drawable = constantState.newDrawable();
        } else {
            drawable = itemNormalBg;
        }
        // Mutating the wrapped drawable keeps the tint list on this row's drawable instead of on
        // state shared with other drawables.
        Drawable tintDrawable = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTintList(tintDrawable, colorStateList);
        holder.ivSelectedStatus.setImageDrawable(tintDrawable);

        // The click reports the bound position and item, and does nothing while no listener is
        // set.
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
     * Holds the child views found once per inflated row, for either row layout.
     */
    public class ModeViewHolder extends RecyclerView.ViewHolder {
        LinearLayout modeLayout;
        ImageView iconModeIv;
        ImageView ivSelectedStatus;
        TextView modeName;

        public ModeViewHolder(View itemView) {
            super (itemView);
            modeLayout = itemView.findViewById(R.id.modeLayout);
            iconModeIv = itemView.findViewById(R.id.iconModeIv);
            ivSelectedStatus = itemView.findViewById(R.id.ivSelectedStatus);
            modeName = itemView.findViewById(R.id.modeName);
        }
    }
    public interface ModeItemListener {
        void onModeSelected(int position, ModeItem item);
    }
}
