package net.galrinia.googleplay.xapk;

/**
 * XapkFrontの表示側の通知先（呼ばれるメソッドはない）
 */
public interface XapkViewListenerIF {
}
