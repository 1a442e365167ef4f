package com.norvarel.qukan.mvp;

/**
 * A page's data model as its presenter hears it: the data changed, or the model's status did.
 */
public interface Model {

    interface ModelObserver {
        void onDataChanged(ModelChangeEvent event);

        void onStatusChanged(ModelStatusChangeEvent event);
    }

    /**
     * New data of the model.
     */
    class ModelChangeEvent {
        public final Object data;

        public ModelChangeEvent(Object data) {
            this.data = data;
        }
    }

    /**
     * The model's new status (BaseModelCtrl.getStatus).
     */
    class ModelStatusChangeEvent {
        public final int status;

        public ModelStatusChangeEvent(int status) {
            this.status = status;
        }
    }
}
