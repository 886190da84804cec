/*
 * Contract between a flower panel and the code that drives it. The driver pushes counts, countdown
 * text and the full state, and the panel reports buy, give and tips actions through its listener.
 */
package cn.brivovia.star.rank;

public interface FlowerPanelView {
    void showFlowerFull();

    void setListener(FlowerPanelListener flowerPanelListener);

    void setCountDownText(String str);

    FlowerPanelListener getListener();

    void setFlowerCount(int i);

    void onFlowerGiven(int i);

    public interface FlowerPanelListener {
        void onBuy();

        void onGiveFlower(long ucid);

        void onTips();
    }
}
