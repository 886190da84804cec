/*
 * Abstract entry point for flower operations: buying, adding flowers to a star and loading a
 * user's flower info, each reporting through a RequestTask.Callback, with getInstance handing out
 * a lazily created FlowerModelImpl.
 */
package cn.brivovia.star.rank.model;

import cn.brivovia.library.network.net.request.RequestTask;

/**
 * 花藏model
 */
public abstract class FlowerModel {

    private static FlowerModel instance;


    public static FlowerModel getInstance(){
        if(instance== null){
            synchronized (FlowerModel.class){
                instance = new FlowerModelImpl();
            }
        }
        return  instance;
    }


    public abstract void buyFlower(int flowerNumber,RequestTask.Callback callback);

    public  abstract void addFlower( long starUcid ,  int flowerNumber ,int needBuyFlower ,RequestTask.Callback callback);



    public abstract void loadUserFlowerInfo(long userId , RequestTask.Callback callback);





}
