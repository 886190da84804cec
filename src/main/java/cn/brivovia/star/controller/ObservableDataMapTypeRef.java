/*
 * Carries the generic type ConcurrentHashMap<String, String> to fastjson for parsing.
 */
package cn.brivovia.star.controller;

import com.alibaba.fastjson.TypeReference;

import java.util.concurrent.ConcurrentHashMap;

final class ObservableDataMapTypeRef extends TypeReference<ConcurrentHashMap<String, String>> {
}
