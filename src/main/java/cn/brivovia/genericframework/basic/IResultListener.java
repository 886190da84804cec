package cn.brivovia.genericframework.basic;

import android.os.Bundle;

/**
 * Receives the result bundle of a message or of a fragment started for a result.
 */
public abstract class IResultListener {

    public abstract void onResult(Bundle result);
}
