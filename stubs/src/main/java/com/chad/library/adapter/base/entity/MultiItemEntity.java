// Stand-in for BaseRecyclerViewAdapterHelper 3.x com.chad.library.adapter.base.entity.MultiItemEntity
// (a Java shadow of the library's Kotlin interface `val itemType: Int`). The app's Kotlin beans
// override getItemType(), which only compiles against a Java interface; the JVM signature is the same,
// so the build drops the real one from BRVAH's classes.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
