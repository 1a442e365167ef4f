package common.support.model.cash;

/**
 * One withdrawal amount shown on the cash page: its id, the money, the coins it costs (formatted
 * text), the withdrawal type and whether it is the selected one.
 */
public class CashChange {
    public String id;
    private double cash;
    private String changeNumber;
    private int type;
    private boolean selected;

    public void setId(String id) {
        this.id = id;
    }

    public double getCash() {
        return cash;
    }

    public void setCash(double cash) {
        this.cash = cash;
    }

    public String getChangeNumber() {
        return changeNumber;
    }

    public void setChangeNumber(String changeNumber) {
        this.changeNumber = changeNumber;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
