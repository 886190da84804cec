package cn.brivovia.library.network.datadroid.requestmanager;

/**
 * A request sent through the RequestManager; its listener gets it back with the result.
 */
public class Request {
}
