package common.support.model;

/**
 * Carries a DailyGift as its data payload, null until setData is called.
 */
public class DailyGiftResponse extends BaseResponse {
    private DailyGift data;

    public DailyGift getData() {
        return data;
    }

    public void setData(DailyGift data) {
        this.data = data;
    }
}
