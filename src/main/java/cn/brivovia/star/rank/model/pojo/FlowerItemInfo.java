package cn.brivovia.star.rank.model.pojo;

/**
 * One offer of the flower store: how many flowers, what they cost in gold coins, and its state
 * (0 can be bought, 1 the basket cannot hold them, 2 not enough coins).
 */
public class FlowerItemInfo {
    private int flowerCount;
    private int costCoinCount;
    private int state;

    public int getFlowerCount() {
        return this.flowerCount;
    }

    public void setFlowerCount(int flowerCount) {
        this.flowerCount = flowerCount;
    }

    public int getCostCoinCount() {
        return this.costCoinCount;
    }

    public void setCostCoinCount(int costCoinCount) {
        this.costCoinCount = costCoinCount;
    }

    public int getState() {
        return this.state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
