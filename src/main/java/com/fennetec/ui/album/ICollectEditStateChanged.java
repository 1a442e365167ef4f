/*
 * Edit-state contract: read and set a flag, refresh with it, report item count.
 */
package com.fennetec.ui.album;

/**
 * @desc : 用于告诉activity
 */
public interface ICollectEditStateChanged {
     boolean getState ();
     void setState(boolean state);
     void notifyDataSetChanged(boolean state);
     int getItemCount();
}
