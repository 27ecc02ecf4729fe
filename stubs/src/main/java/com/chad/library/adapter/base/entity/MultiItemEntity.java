// Stand-in (Java shadow) for BaseRecyclerViewAdapterHelper 3.x's Kotlin interface
// com.chad.library.adapter.base.entity.MultiItemEntity (`val itemType: Int`). The app's Kotlin beans
// override getItemType(), which only compiles against a Java interface; the JVM signature is the same.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
