/*
 * Supplies Picasso with a blur step. Each instance creates one RenderScript context. Each
 * transform call copies the bitmap, blurs the copy through ScriptIntrinsicBlur, frees the
 * allocations and the intrinsic, recycles the source and returns the copy.
 */
package com.welrirel.qingsu.utils

import android.content.Context
import android.graphics.Bitmap
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur

import com.squareup.picasso.Transformation

class BlurTransformation(context: Context): Transformation {
    var rs: RenderScript
    init {
        this.rs = RenderScript.create(context)
    }
    override fun transform(bitmap: Bitmap): Bitmap {

        // The copy is mutable and ARGB_8888, so it matches the four-byte U8_4 element and can
        // receive the blurred pixels.
        val blurredBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)
        //创建一个输入的Allocation对象，同时会将数据copy到 Renderscript可以用的内存中
        val inputAllocation = Allocation.createFromBitmap(
            this.rs,
            blurredBitmap,
            Allocation.MipmapControl.MIPMAP_FULL, Allocation.USAGE_SHARED
        )
        //创建一个输出的Allocation对象
        val outAllocation = Allocation.createTyped(rs, inputAllocation.type)

        //ScriptIntrinsicBlur需要一个context来创建，Element是需要应用的元素
        val theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
        //设置引用的Allocation对象
        theIntrinsic.setInput(inputAllocation)
        //设置模糊半径：1-25之间
        theIntrinsic.setRadius(25f)
        //将renderscript的数据写入到Allocation中，我们需要的数据
        theIntrinsic.forEach(outAllocation)
        //获取最终的数据
        outAllocation.copyTo(blurredBitmap)
        inputAllocation.destroy()
        outAllocation.destroy()
        theIntrinsic.destroy()
        // Picasso expects the input bitmap to be recycled when a different bitmap is returned.
        bitmap.recycle()
        return blurredBitmap
    }

    /**
     * Picasso uses this in its cache key, and every instance returns the same value.
     */
    override fun key(): String {
        return "blur"
    }

}
