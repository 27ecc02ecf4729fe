/*
 * Draws an astrology chart wheel as a custom View centred in its bounds: filled sign and house
 * bands, sign dividers and glyphs, house cusp lines and numbers, planet dots with labels and
 * leader lines, and aspect lines between planets. setData stores the planet, house and aspect
 * lists and the single/double mode, then invalidates. Each onDraw clears the per-frame maps and
 * runs the drawing steps in a fixed order, because later steps read positions and angles that
 * earlier steps stored. Every position is an angle in degrees, mostly within -360..0. The first
 * house's cusp lands at -180 (screen left), and smaller values move counterclockwise on screen.
 * savePostionInMap turns an angle and a ring fraction into an "x,y" string in one of the shared
 * maps, and planet labels avoid one another through per-ring maps of occupied whole degrees.
 */
package com.welrirel.qingsu.customview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.Log
import android.view.View
import com.pritevo.tarottalent.bean.GetAstrolabeDataBeanResp
import com.welrirel.qingsu.utils.DimensionUtils
import java.io.IOException
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin

class RealAstrolabeView : View {
    private val TAG = "RealAstrolabeView"
    var type: Int = 0 //0单盘，其他为合盘
    /**
     * Set in onMeasure; roundX and roundY are half the measured size, the canvas is translated to
     * that centre, and every ring radius is a fraction of roundX only, so the wheel is sized by
     * the width.
     */
    var mWidth: Float = 0.toFloat()
    var mHeight: Float = 0.toFloat()
    var roundX: Float = 0.toFloat()
    var roundY: Float = 0.toFloat()
    /**
     * One Paint is reused by every step, and its color, stroke width, style, text size and
     * alignment carry over from one step to the next, so several steps depend on what an earlier
     * step left set.
     */
    lateinit var mPaint: Paint
    /**
     * Filled by recordFirstHouseToPlanetInfo as sign glyph to "ordinal,color", where ordinal
     * counts signs onward from the first house's sign (0) and wraps at 12.
     */
    var constellationMap: MutableMap<String, String> = mutableMapOf()
    /**
     * Planet glyph to "number,#color"; drawing reads only the color after the comma, and glyphs
     * absent here are skipped by drawPlanetPoint and drawPhaseLine.
     */
    var planetMap = mapOf(
        "海" to "0,#fabd56",
        "天" to "1,#3b7aca",
        "月" to "2,#ef6666",
        "日" to "3,#d13bcf",
        "水" to "4,#fabd56",
        "金" to "4,#3b7aca",
        "冥" to "5,#ef6666",
        "木" to "6,#d13bcf",
        "火" to "7,#fabd56",
        "土" to "8,#3b7aca",
        "升" to "8,#ef6666",
        "降" to "8,#d13bcf",
        "底" to "8,#fabd56",
        "顶" to "8,#3b7aca"
    )
    var constellationTxtColor: ArrayList<String> = arrayListOf("#fabd56", "#3b7aca", "#ef6666", "#d13bcf")
    /**
     * Twelve sign glyphs in zodiac order; position i pairs with constellationTotalTxtColor[i] and
     * is the base for the ordinal wrap in recordFirstHouseToPlanetInfo.
     */
    var constellationList: ArrayList<String> = arrayListOf(
        "羯",
        "瓶",
        "鱼",
        "羊",
        "牛",
        "双",
        "蟹",
        "狮",
        "处",
        "秤",
        "蝎",
        "射"
    )
    var constellationTotalTxtColor: ArrayList<String> = arrayListOf(
        "#3b7aca",
        "#ef6666",
        "#d13bcf",
        "#fabd56",
        "#3b7aca",
        "#ef6666",
        "#d13bcf",
        "#fabd56",
        "#3b7aca",
        "#ef6666",
        "#d13bcf",
        "#fabd56"
    )
    var houseTxtColorList: ArrayList<String> = arrayListOf("#fabd56", "#3b7aca", "#ef6666", "#d13bcf")
    /**
     * drawPhaseLine picks entry action - 1 for aspect actions 1 to 5.
     */
    var phaseLineColor: ArrayList<String> = arrayListOf("#fabd56", "#3b7aca", "#ef6666", "#d13bcf", "#52368A")
    var firstHouseDegree: Float = 0f    //第1宫位在所在星座上的度数（含分）
    var firstHouseReDegree: Float = 0f    //第1宫位所对黄道星座上位置：(30-firstHouseDegree)
    var upAndDownLineAngle: Float = 0f
    var constellTxtAngleMap: MutableMap<String, Float> = mutableMapOf()
    var constellTxtPosMap: MutableMap<String, String> = mutableMapOf()
    var houseTxtAngleMap: MutableMap<String, Float> = mutableMapOf()
    var houseTxtposMap: MutableMap<String, String> = mutableMapOf()
    var housePosMap: MutableMap<String, String> = mutableMapOf()
    var dividerInOutRoundPosMap: MutableMap<String, String> = mutableMapOf()    //星座圈分割线外圈端点的位置
    var dividerInSecRoundPosMap: MutableMap<String, String> = mutableMapOf()    //星座圈分割线内圈端点的位置
    var planetPosiSingleMap: MutableMap<String, String> = mutableMapOf()    //记录星球单盘坐标
    var planetPosiCoupleMap: MutableMap<String, String> = mutableMapOf()    //记录星球合盘盘坐标
    var planetTxtPosiSingleMap: MutableMap<String, String> = mutableMapOf()    //记录星球文字单盘坐标
    var planetTxtPosiCoupleMap: MutableMap<String, String> = mutableMapOf()    //记录星球文字合盘坐标
    var degreeOccupiedSingleMap: MutableMap<Int, Int> = mutableMapOf()    //记录被占用的度数
    var degreeOccupiedCoupleMap: MutableMap<Int, Int> = mutableMapOf()    //记录被占用的度数
    /**
     * These ring fractions are multiplied by roundX, either directly for circles or through
     * savePostionInMap for points, so 0.9 means 90% of half the view width.
     */
    var firCircleRadius: Float = 0.9f    //第一圈半径 星座圈外圈
    var secCircleRadius: Float = 0.83f   //第二圈半径 星座圈内圈
    var thirdCircleRadius: Float = 0.76f  //第三圈半径 宫位圈外圈
    var forthCircleRadius: Float = 0.7f  //第四圈半径 宫位数字所在圆圈
    var fifthCircleRadius: Float = 0.64f //第五圈半径 宫位圈内边线
    var sixthCircleRadius: Float = 0.54f    //内盘（单盘）行星文字所在圆圈
    var sixAndHalfCircleRadius: Float = 0.48f //外盘行星文字所在圆圈
    var seveCircleRadius: Float = 0.44f     //单盘下，所有行星所在圆圈
    var eighthCircleRadius: Float = 0.38f   //合盘下，行星所在圆圈
    var constellTxtSize: Float = 12f   //星座符号文字大小
    var houseTxtSize: Float = 10f  //宫位数字大小
    var houseLineSize: Float = 5f  //星座圈画笔粗细
    var outRoundDividerSize: Float = 1f    //外圈星座圈分割线粗细
    var houseCircleBelowRoundSize: Float = 1f  //宫位圈内的圈圈
    var planetToCircleLineSize: Float = 2f  //行星文字与行星的连线粗细
    var phaseLineSize: Float = 1f   //相位线粗细
    /**
     * Sizes in this block are in dp and go through DimensionUtils.dip2px, except
     * planetToCircleLineSize and phaseLineSize, which are set as raw stroke widths.
     */
    var planetRadius: Float = 1.5f   //行星半径
    var constellCircleColor: String = "#C5AAEF" //星座圈颜色
    var constellCircleDivideColor: String = "#9c72d9" //星座圈分隔线颜色
    var houseCircleColor: String = "#e1d5f9" //宫位圈颜色
    var insideCircleColor: String = "#f2eefa" //最内圈颜色
    var houseTxtColor: String = "#a718e7" //宫位颜色
    var houseLineColor: String = "#cebfe9" //宫位线颜色
    var referLineColor: String = "#9C72D9"   //上下，前后参考线颜色
    var planet_data: List<GetAstrolabeDataBeanResp.DataBean.PlanetData> = arrayListOf()
    var house_data: List<GetAstrolabeDataBeanResp.DataBean.HouseData> = arrayListOf()
    var phase_line: List<GetAstrolabeDataBeanResp.DataBean.PhaseData> = arrayListOf()
    var firstHouseToConstell: String = ""

    /**
     * Degrees the first planet's label is shifted counterclockwise from its dot; only planet index
     * 0 uses it, and every other label is placed by the occupancy search instead.
     */
    var planetTxtOffsetDegree: Int = 6
    /**
     * Each placed label reserves this many degrees on each side in the occupancy map, so a
     * searched label lands more than 6 degrees from earlier labels on the same ring.
     */
    val minDistance = 6

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        init()
    }

    /**
     * Called from every constructor so mPaint exists before the first draw; style stays at the
     * Paint default FILL until drawHouseCircle changes it.
     */
    fun init() {
        mPaint = Paint()
        mPaint.isAntiAlias = true
        mPaint.isDither = true
        mPaint.color = Color.parseColor(constellCircleColor)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        mWidth = measuredWidth.toFloat()
        mHeight = measuredHeight.toFloat()
        roundX = mWidth / 2
        roundY = mHeight / 2
        // Seeds 361 zero entries per occupancy map; lookups treat a missing key as free too, which
        // matters because clearData empties these maps before every draw.
        for (i in -360..0) {
            degreeOccupiedSingleMap.put(i, 0)
            degreeOccupiedCoupleMap.put(i, 0)
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        try {
            // Clears stale positions first, so nothing from the previous frame or data set leaks
            // into this one.
            clearData()
            // Moves the origin to the view centre, so all stored coordinates are offsets from the
            // centre.
            canvas?.translate(roundX, roundY)
            canvas?.save()
            // Without houses there is no first-house sign to anchor angles on, so nothing is
            // drawn.
            if (house_data.isEmpty()) return
            // Must run before any angle is computed, because every angle formula reads
            // constellationMap, firstHouseToConstell and firstHouseReDegree.
            recordFirstHouseToPlanetInfo()   //记录第1宫位所在星座符号
            drawConstellationRing(canvas)    //绘制星座圈
            drawHouseCircle(canvas)  //绘制宫位圈
            saveOutRoundConstellTxtAndDividerPosMap(canvas)  //保存外圈星座符号和外圈星座符号边线的位置
            drawOutRoundDivider(canvas) //绘制外圈星座符号边线
            drawHorizontalReferLine(canvas)   //绘制第一宫位和第七宫位所在直线
            drawConstellationTxt(canvas) //绘制外圈星座符号文字
            drawHouseLine(canvas)    //绘制宫位线
            drawAnotherReferLine(canvas)  //绘制天底和天顶所在直线
            drawHouseTxt(canvas)   //绘制宫位位数
            drawPlanetPoint(canvas)  //绘制行星坐标点
            drawPlanetTxtAndPointLine(canvas) //绘制行星文字和坐标点之间的连线
            drawPhaseLine(canvas) //相位线段
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * 行星在黄道中的位置，画在第七圈上
     * */
    fun drawPlanetPoint(canvas: Canvas?) {
        // Places each planet dot, then its label; label placement depends on planet_data order
        // because earlier labels claim degrees first.
        for (d in planet_data) {
            if (!planetMap.containsKey(d.key)) {
                Log.i(TAG, "---筛选多余的行星---${d.key}---")
                continue
            }
            // Dot color is the color part of planetMap; the same paint color is kept for the label
            // drawn afterwards.
            mPaint.color = Color.parseColor(planetMap[d.key]!!.split(",")[1])
            // The angle is -180 minus the sign's offset from the first house's sign in 30-degree
            // steps, minus the position inside the sign. Example with firstHouseDegree 10
            // (firstHouseReDegree 20): a planet at 10 degrees in the first house's sign gives -180
            // + 30 - 20 - 10 = -180. A planet at 5 degrees in the next sign (ordinal 1) gives -180
            // - 0 - 20 - 5 = -205.
            val degree = -180 - (constellationMap[d.value]!!.split(",")[0].toInt() -
                    constellationMap[firstHouseToConstell]!!.split(",")[0].toInt() - 1) * 30 -
                    firstHouseReDegree -
                    d.degree - d.fraction / 60
            // Brings angles back into range with a single +360. Example: ordinal 11,
            // firstHouseReDegree 20, degree 25 gives -525, which becomes -165.
            val finalDegree = if (degree < -360) degree + 360 else degree
            // Single chart puts every dot on the seventh ring. Double chart puts both kinds on the
            // eighth ring, but kind 0 goes into the single map and other kinds into the couple
            // map, so the same glyph can exist once per chart.
            if (type == 0) {    //单盘上行星的位置
                savePostionInMap(finalDegree, planetPosiSingleMap, d.key, seveCircleRadius)
                canvas?.drawCircle(
                    planetPosiSingleMap[d.key]!!.split(",")[0]
                        .toFloat(), planetPosiSingleMap[d.key]!!.split(",")[1].toFloat(),
                    DimensionUtils.dip2px(context, planetRadius).toFloat(), mPaint
                )
            } else {
                if (d.kind == 0) {  //内盘上行星的位置
                    savePostionInMap(finalDegree, planetPosiSingleMap, d.key, eighthCircleRadius)
                    canvas?.drawCircle(
                        planetPosiSingleMap[d.key]!!.split(",")[0]
                            .toFloat(), planetPosiSingleMap[d.key]!!.split(",")[1].toFloat(),
                        DimensionUtils.dip2px(context, planetRadius).toFloat(), mPaint
                    )
                } else {    //外盘上行星的位置
                    savePostionInMap(finalDegree, planetPosiCoupleMap, d.key, eighthCircleRadius)
                    canvas?.drawCircle(
                        planetPosiCoupleMap[d.key]!!.split(",")[0]
                            .toFloat(), planetPosiCoupleMap[d.key]!!.split(",")[1].toFloat(),
                        DimensionUtils.dip2px(context, planetRadius).toFloat(), mPaint
                    )
                }
            }
            // Labels of kind 0 use the inner label ring and the single occupancy map, while other
            // kinds use the outer label ring and their own occupancy map, so the two sets avoid
            // collisions only among themselves.
            if (d.kind == 0) {  //内盘行星
                drawPlanetsTxt(
                    planet_data.indexOf(d),
                    finalDegree,
                    canvas,
                    sixthCircleRadius,
                    degreeOccupiedSingleMap,
                    planetTxtPosiSingleMap
                )
            } else {    //外盘行星
                drawPlanetsTxt(
                    planet_data.indexOf(d),
                    finalDegree,
                    canvas,
                    sixAndHalfCircleRadius,
                    degreeOccupiedCoupleMap,
                    planetTxtPosiCoupleMap
                )
            }
        }
    }

    /**
     * 计算外圈星座符号及星座分割线两端的坐标
     * */
    private fun saveOutRoundConstellTxtAndDividerPosMap(canvas: Canvas?) {
        // Computes, for each sign, the angle of its glyph at mid-sign and of its starting
        // boundary, both anchored on the first house's sign starting at -180 + firstHouseDegree.
        for (entry in constellationMap.entries) {
            // Both branches equal -180 + firstHouseDegree - 15. Example: firstHouseDegree 10 puts
            // the glyph at -185, and its divider (degree + 15) at -170.
            val degree = if (entry.key == firstHouseToConstell) {
                if (firstHouseDegree < 15f)
                    -180 - (15 - firstHouseDegree)
                else
                    -180 + (firstHouseDegree - 15f)
            } else {
                -180 - (entry.value.split(",")[0].toInt() -
                        constellationMap[firstHouseToConstell]!!.split(",")[0].toInt()) * 30 -
                        firstHouseReDegree +
                        15
            }
            // The glyph sits on the middle of the sign band, between the 0.9 and 0.76 filled
            // circles.
            savePostionInMap(degree, constellTxtPosMap, entry.key, secCircleRadius)
            savePostionInMap(
                degree + 15,
                dividerInOutRoundPosMap,
                entry.key,
                firCircleRadius
            )
            // The inner end of the divider uses the third ring, so each divider spans the whole
            // sign band.
            savePostionInMap(degree + 15, dividerInSecRoundPosMap, entry.key, thirdCircleRadius)
        }
    }

    /**
     * 星座圈内的分割线，直线绘制
     * */
    private fun drawOutRoundDivider(canvas: Canvas?) {
        // Stroke width set here is also what the two reference lines use next.
        mPaint.color = Color.parseColor(constellCircleDivideColor)
        mPaint.strokeWidth = DimensionUtils.dip2px(context, outRoundDividerSize).toFloat()
        for (entry in dividerInOutRoundPosMap.entries) {
            canvas?.drawLine(
                entry.value.split(",")[0].toFloat(),//开始x坐标
                entry.value.split(",")[1].toFloat(),//开始y坐标
                dividerInSecRoundPosMap[entry.key]!!.split(",")[0].toFloat(),//结束x坐标
                dividerInSecRoundPosMap[entry.key]!!.split(",")[1].toFloat(),//结束y坐标
                mPaint
            )
        }
    }

    /**
     * 第一宫位和第七宫位内圈所在直线
     * */
    private fun drawHorizontalReferLine(canvas: Canvas?) {
        // House 1's cusp is always at -180, so the left half runs through the first house cusp and
        // the right half through the point opposite it; both reach the outer ring edge.
        mPaint.style = Paint.Style.FILL
        mPaint.color = Color.parseColor(houseLineColor)
        canvas?.drawLine(
            -roundX * firCircleRadius,//开始x坐标
            0f,//开始y坐标
            0f,//结束x坐标
            0f,//结束y坐标
            mPaint
        )
        canvas?.drawLine(
            0f,//开始x坐标
            0f,//开始y坐标
            roundX * firCircleRadius,//结束x坐标
            0f,//结束y坐标
            mPaint
        )
    }

    /**
     * 星座图标文字
     * */
    private fun drawConstellationTxt(canvas: Canvas?) {
        mPaint.textSize = DimensionUtils.dip2px(context, constellTxtSize).toFloat()
        // Centre alignment set here stays on the shared paint for the house numbers and planet
        // labels drawn later.
        mPaint.textAlign = Paint.Align.CENTER  // 文字居中显示
        for (entry in constellTxtPosMap.entries) {
            val positionX = entry.value.split(",")[0].toFloat()
            val positionY = entry.value.split(",")[1].toFloat()
            //设置文字颜色
            val color = constellationMap[entry.key]!!.split(",")[1]
            mPaint.color = Color.parseColor(color)
            val fontMetrics = Paint.FontMetrics()
            mPaint.getFontMetrics(fontMetrics)
            // Half of ascent plus descent is negative; subtracting it moves the baseline down so
            // the glyph is vertically centred on the stored point.
            val baseLine = (fontMetrics.descent + fontMetrics.ascent) / 2
            canvas?.drawText(entry.key, positionX, positionY - baseLine, mPaint)
        }
    }

    /**
     * 绘制宫位线
     * */
    private fun drawHouseLine(canvas: Canvas?) {
        mPaint.color = Color.parseColor(houseLineColor)
        for (d in house_data) {
            // Same cusp formula as drawPlanetPoint, so a house cusp and a planet at the same sign
            // and degree share one angle.
            val degree = -180 - (constellationMap[d.value]!!.split(",")[0].toInt() -
                    constellationMap[firstHouseToConstell]!!.split(",")[0].toInt() - 1) * 30 -
                    firstHouseReDegree -
                    d.degree - d.fraction / 60   //-180是基准线，在星座外圈左边那条线
            val finalDegree = if (degree < -360) degree + 360 else degree
            savePostionInMap(
                finalDegree,
                housePosMap,
                house_data.indexOf(d).toString(),
                thirdCircleRadius
            )
            // House numbers are keyed from 1, while housePosMap is keyed from 0; drawHouseTxt
            // reads these raw cusp angles and replaces them with midpoints.
            houseTxtAngleMap.put((house_data.indexOf(d) + 1).toString(), finalDegree)
            Log.i(TAG, "---${house_data.indexOf(d) + 1}宫---${finalDegree}")
        }
        // Cusp lines run from the centre to the inner edge of the sign band.
        for (entry in housePosMap.entries) {
            canvas?.drawLine(
                0f,//开始x坐标
                0f,//开始y坐标
                entry.value.split(",")[0].toFloat(),//结束x坐标
                entry.value.split(",")[1].toFloat(),//结束y坐标
                mPaint
            )
        }
    }

    /**
     * 天顶/天底的参考直线
     * */
    private fun drawAnotherReferLine(canvas: Canvas?) {
        // Draws the line through the planet entry "顶" of kind 0 and its opposite point, under the
        // current house-line color; if no such entry exists, nothing is drawn.
        val map: MutableMap<String, String> = mutableMapOf()
        for (d in planet_data) {
            val degree = -180 - (constellationMap[d.value]!!.split(",")[0].toInt() -
                    constellationMap[firstHouseToConstell]!!.split(",")[0].toInt() - 1) * 30 -
                    firstHouseReDegree -
                    d.degree - d.fraction / 60
            if (d.key == "顶" && d.kind == 0) {
                savePostionInMap(degree, map, d.key, firCircleRadius)
                // Adding 180 gives the diametrically opposite point, stored under "底" whether or
                // not that planet is in the data.
                savePostionInMap(degree + 180, map, "底", firCircleRadius)
            }
        }
        for (entry in map.entries) {
            canvas?.drawLine(
                0f,
                0f,
                entry.value.split(",")[0].toFloat(),//结束x坐标
                entry.value.split(",")[1].toFloat(),//结束y坐标
                mPaint
            )
        }
    }

    /**
     * 绘制宫位数字
     * */
    fun drawHouseTxt(canvas: Canvas?) {
        mPaint.textSize = DimensionUtils.dip2px(context, houseTxtSize).toFloat()

        // Each iteration reads the raw cusp of house i+1 and of the next house, which are still
        // unmodified at that point, except house 1 on the last pass.
        for (i in 0 until house_data.size) {
            //宫位文字应该画在两根宫位线之间的中间，角度值跟宫位角度是同类型的
            //最后一个宫位与第一个宫位中间应该判断±180
            val current = houseTxtAngleMap[(i + 1).toString()]!!
            val next =
                if (i == house_data.size - 1) houseTxtAngleMap["1"]!!
                else houseTxtAngleMap[(i + 2).toString()]!!
            // A gap over 180 means the two cusps straddle the -360/0 seam. Example: -350 and -10
            // give (-350 - 10 + 360) / 2 = 0, which is the midpoint across the seam rather than
            // -180.
            val chajue = abs(current - next)
            if (chajue > 180) {
                houseTxtAngleMap[(i + 1).toString()] = (current + next + 360) / 2
            } else {
                if (i == house_data.size - 1) {
                    // Uses -180, house 1's cusp angle, instead of next, because entry "1" already
                    // holds house 1's midpoint by this pass. The key "12" assumes twelve houses.
                    // Example: current -160 gives -170.
                    houseTxtAngleMap["12"] = (current - 180) / 2
                } else {
                    // Plain midpoint. Example: cusps -180 and -210 put the number at -195.
                    houseTxtAngleMap[(i + 1).toString()] = (current + next) / 2
                }
            }
        }
        for ((key, value) in houseTxtAngleMap.entries) {
            // All twelve numbers sit on the fourth ring, inside the house band.
            savePostionInMap(value, houseTxtposMap, key, forthCircleRadius)
        }
        for (entry in houseTxtposMap.entries) {
            val positionX = entry.value.split(",")[0].toFloat()
            val positionY = entry.value.split(",")[1].toFloat()
            //设置文字颜色
            val color = houseTxtColorList[entry.key.toInt() % 4]
            mPaint.color = Color.parseColor(color)
            val fontMetrics = Paint.FontMetrics()
            mPaint.getFontMetrics(fontMetrics)
            val baseLine = (fontMetrics.descent + fontMetrics.ascent) / 2
            canvas?.drawText(entry.key, positionX, positionY - baseLine, mPaint)
        }
    }

    /**
     * 星座圈
     * */
    fun drawConstellationRing(canvas: Canvas?) {
        // Both circles are filled, since the style is FILL here, so the sign band is the 0.9 disc
        // showing around the 0.76 house disc drawn on top; the stroke width set here affects only
        // later lines.
        mPaint.color = Color.parseColor(constellCircleColor)
        mPaint.strokeWidth = DimensionUtils.dip2px(context, houseLineSize).toFloat()
        canvas?.drawCircle(0f, 0f, roundX * firCircleRadius, mPaint)
        mPaint.color = Color.parseColor(houseCircleColor)
        canvas?.drawCircle(0f, 0f, roundX * thirdCircleRadius, mPaint)
    }

    /**
     * 记录第1宫位所在星座，并以它为起点给每个星座记录顺延序号和颜色
     * */
    private fun recordFirstHouseToPlanetInfo() {
        // Anchors the whole wheel on the first house's sign and its degree plus minutes.
        firstHouseToConstell = house_data[0].value
        firstHouseDegree = house_data[0].degree + (house_data[0].fraction / 60f)
        firstHouseReDegree = 30 - firstHouseDegree
        // The first house's sign always gets ordinal 0, with its own color taken from the same
        // index in constellationTotalTxtColor.
        constellationMap.put(
            firstHouseToConstell,
            "0," + constellationTotalTxtColor[constellationList.indexOf(
                firstHouseToConstell
            )]
        )
        val index = constellationList.indexOf(firstHouseToConstell)
        for (i in 0..11) {
            if (constellationList[i] != firstHouseToConstell) {
                // Example: first house in "蟹" (index 6) gives "羊" (index 3) the ordinal 3 - 6 + 12
                // = 9.
                var ordinal = i - index//ordinal里面记录顺延的第几个星座
                if (ordinal < 0) ordinal += 12
                constellationMap.put(constellationList[i], "$ordinal," + constellationTotalTxtColor[i])
            }
        }
        for (entry in constellationMap.entries) {
            Log.i(TAG, "---constellationMap---${entry.key}---${entry.value}---")
        }
    }

    //宫位圈（星座和宫位之间那圈）及最内圈
    private fun drawHouseCircle(canvas: Canvas?) {
        // Refills the house disc, fills the innermost disc, then strokes its edge; the style is
        // reset to FILL so later circles, such as planet dots, are filled.
        mPaint.color = Color.parseColor(houseCircleColor)
        canvas?.drawCircle(0f, 0f, roundX * thirdCircleRadius, mPaint)
        mPaint.color = Color.parseColor(insideCircleColor)
        canvas?.drawCircle(0f, 0f, roundX * fifthCircleRadius, mPaint)
        mPaint.color = Color.parseColor(houseLineColor)
        mPaint.style = Paint.Style.STROKE  //设置空心
        mPaint.strokeWidth = DimensionUtils.dip2px(context, houseCircleBelowRoundSize).toFloat()
        canvas?.drawCircle(0f, 0f, roundX * fifthCircleRadius, mPaint)
        mPaint.style = Paint.Style.FILL //设置实心
    }


    /**
     * 根据角度计算对应的圆周上的坐标
     * */
    fun savePostionInMap(
        degree1: Float,
        map: MutableMap<String, String>,
        key: String,
        radius: Float
    ) {
        // All four branches compute the same point: cos and sin of the angle in radians, scaled by
        // roundX times radius. With y pointing down, -90 is the top and -270 the bottom. The
        // result is stored as an "x,y" string that callers split and parse back to floats.
        when {
            -degree1 <= 90 -> {  //0度到90度
                //Math.cos()方法传入的值应该是弧度值
                map.put(
                    key,
                    (cos(degree1 * Math.PI / 180) * roundX * radius).toString() + "," +
                            sin(degree1 * Math.PI / 180) * roundX * radius
                )
            }
            -degree1 > 90 && -degree1 <= 180 -> {   //90度到180度
                map.put(
                    key,
                    (cos(degree1 * Math.PI / 180) * roundX * radius).toString() + "," +
                            sin(degree1 * Math.PI / 180) * roundX * radius
                )
            }
            -degree1 > 180 && -degree1 <= 270 -> { //180度到270度
                map.put(
                    key,
                    (cos(degree1 * Math.PI / 180) * roundX * radius).toString() + "," +
                            sin(degree1 * Math.PI / 180) * roundX * radius
                )
            }
            else -> {   //270度到360度
                map.put(
                    key,
                    (cos(degree1 * Math.PI / 180) * roundX * radius).toString() + "," +
                            sin(degree1 * Math.PI / 180) * roundX * radius
                )
            }
        }
    }

    private fun drawPlanetsTxt(
        i: Int,
        degree1: Float,
        canvas: Canvas?,
        radius: Float,
        degreeMap: MutableMap<Int, Int>,
        txtMap: MutableMap<String, String>
    ) {
        // Planet index 0 skips the search and is placed 6 degrees counterclockwise of its dot.
        // Example: -357.5 - 6 truncates to -363, which wraps to -3.
        val finalDegree2: Int = if (i == 0) {
            val finDe2 = (degree1 - planetTxtOffsetDegree).toInt()
            if (finDe2 < -360) finDe2 + 360
            else finDe2
        } else {
            // Every other label starts at the dot's angle truncated toward zero and moves
            // counterclockwise until it finds a degree no earlier label on this ring has claimed.
            judgeDegreeIfHaveTxt(
                degree1.toInt(),
                degreeMap
            )
        }
        savePostionInMap(
            finalDegree2.toFloat(),
            txtMap,
            planet_data[i].key,
            radius
        )
        // Draws the label and then reserves its span, so labels placed later avoid it.
        setOccupiedDegreeAndText(i, finalDegree2, radius, canvas, degreeMap)
    }

    /**
     * 画行星文字，并在遮罩地图上记录被占位的度数
     * */
    fun setOccupiedDegreeAndText(
        i: Int,
        finalDegree: Int,
        radius: Float,
        canvas: Canvas?,
        map: MutableMap<Int, Int>
    ) {
        // Reads back the position just stored; kind 0 labels were written to the single label map
        // and other kinds to the couple map by drawPlanetsTxt.
        if (planet_data[i].kind == 0) { //内盘行星
            canvas?.drawText(planet_data[i].key, planetTxtPosiSingleMap[planet_data[i].key]!!.split(",")[0].toFloat(), planetTxtPosiSingleMap[planet_data[i].key]!!.split(",")[1].toFloat(), mPaint)
        } else { //外盘行星
            canvas?.drawText(planet_data[i].key, planetTxtPosiCoupleMap[planet_data[i].key]!!.split(",")[0].toFloat(), planetTxtPosiCoupleMap[planet_data[i].key]!!.split(",")[1].toFloat(), mPaint)
        }
        when {
            // Near 0 the span wraps. Example: -3 marks -9..0 and -360..-357, the second range
            // being the same directions as 0..3.
            finalDegree > -minDistance -> {
                for (o in (finalDegree - minDistance)..0) {
                    map[o] = 1
                }
                for (o in -360..(finalDegree + minDistance - 360)) {
                    map[o] = 1
                }
            }
            // Near -360 the span wraps the other way. Example: -358 marks -4..0 and -360..-352.
            finalDegree < minDistance - 360 -> {
                for (o in (finalDegree - minDistance + 360)..0) {
                    map[o] = 1
                }
                for (o in -360..(finalDegree + minDistance)) {
                    map[o] = 1
                }
            }
            else -> {
                // Otherwise marks the 13 degrees from finalDegree - 6 to finalDegree + 6.
                for (o in (finalDegree - minDistance)..(finalDegree + minDistance)) {
                    map[o] = 1
                }
            }
        }
    }

    /**
     * 判断坐标文字是否有空位，没有就逆时针移动1度继续判断*/
    fun judgeDegreeIfHaveTxt(degree: Int, map: Map<Int, Int>): Int {
        Log.i(TAG, "---judgeDegreeIfHaveTxt---degree---$degree---")
        // A missing key counts as free, so the occupancy maps work even after clearData has
        // emptied them.
        if (map[degree] != null && map[degree] == 1) {
            val deg = degree - 1
            when {
                // -360 and 0 are the same direction, so the search continues from 0; anything
                // below -360 restarts at -1.
                deg == -360 -> return judgeDegreeIfHaveTxt(0, map)
                deg < -360 -> return judgeDegreeIfHaveTxt(-1, map)
                else -> return judgeDegreeIfHaveTxt(deg, map)
            }
        }
        return degree
    }

    /**绘制行星文字与行星坐标点之间的连线*/
    private fun drawPlanetTxtAndPointLine(canvas: Canvas?) {
        mPaint.color = Color.parseColor(houseLineColor)
        // Label-to-dot lines join the label point, on the outer ring, to its dot on the inner ring
        // by glyph key.
        mPaint.strokeWidth = planetToCircleLineSize
        if (type == 0) {
            for (entry in planetTxtPosiSingleMap.entries) {
                canvas?.drawLine(
                    planetTxtPosiSingleMap[entry.key]!!.split(",")[0]
                        .toFloat(),//开始x坐标
                    planetTxtPosiSingleMap[entry.key]!!.split(",")[1]
                        .toFloat(),//开始y坐标
                    planetPosiSingleMap[entry.key]!!.split(",")[0].toFloat(),//结束x坐标
                    planetPosiSingleMap[entry.key]!!.split(",")[1].toFloat(),//结束y坐标
                    mPaint
                )
            }
        } else {
            // In a double chart each chart's labels connect to the dots of the same chart, because
            // text and dot maps share the glyph key per kind.
            for (entry in planetTxtPosiSingleMap.entries) {
                canvas?.drawLine(
                    planetTxtPosiSingleMap[entry.key]!!.split(",")[0]
                        .toFloat(),//开始x坐标
                    planetTxtPosiSingleMap[entry.key]!!.split(",")[1]
                        .toFloat(),//开始y坐标
                    planetPosiSingleMap[entry.key]!!.split(",")[0].toFloat(),//结束x坐标
                    planetPosiSingleMap[entry.key]!!.split(",")[1].toFloat(),//结束y坐标
                    mPaint
                )
            }
            for (entry in planetTxtPosiCoupleMap.entries) {
                canvas?.drawLine(
                    planetTxtPosiCoupleMap[entry.key]!!.split(",")[0]
                        .toFloat(),//开始x坐标
                    planetTxtPosiCoupleMap[entry.key]!!.split(",")[1]
                        .toFloat(),//开始y坐标
                    planetPosiCoupleMap[entry.key]!!.split(",")[0].toFloat(),//结束x坐标
                    planetPosiCoupleMap[entry.key]!!.split(",")[1].toFloat(),//结束y坐标
                    mPaint
                )
            }
        }
    }

    /**画相位线段*/
    private fun drawPhaseLine(canvas: Canvas?) {
        for (i in phase_line.indices) {
            // Aspects whose ends are not both known planets are skipped and logged.
            if (planetMap.containsKey(phase_line[i].from) && planetMap.containsKey(phase_line[i].to)) {
                mPaint.strokeWidth = phaseLineSize
                // An action outside 1 to 5 keeps whatever color the paint last had.
                if (phase_line[i].action == 1) {
                    mPaint.color = Color.parseColor(phaseLineColor[0])
                } else if (phase_line[i].action == 2) {
                    mPaint.color = Color.parseColor(phaseLineColor[1])
                } else if (phase_line[i].action == 3) {
                    mPaint.color = Color.parseColor(phaseLineColor[2])
                } else if (phase_line[i].action == 4) {
                    mPaint.color = Color.parseColor(phaseLineColor[3])
                } else if (phase_line[i].action == 5) {
                    mPaint.color = Color.parseColor(phaseLineColor[4])
                }
                if (type == 0) {
                    canvas?.drawLine(
                        planetPosiSingleMap[phase_line[i].from]!!.split(",")[0].toFloat(),
                        planetPosiSingleMap[phase_line[i].from]!!.split(",")[1].toFloat(),
                        planetPosiSingleMap[phase_line[i].to]!!.split(",")[0].toFloat(),
                        planetPosiSingleMap[phase_line[i].to]!!.split(",")[1].toFloat(),
                        mPaint
                    )
                } else {
                    // In a double chart the from end is read from the kind-not-0 dot map and the
                    // to end from the kind-0 map, so lines cross between the two charts.
                    canvas?.drawLine(
                        planetPosiCoupleMap[phase_line[i].from]!!.split(",")[0].toFloat(),
                        planetPosiCoupleMap[phase_line[i].from]!!.split(",")[1].toFloat(),
                        planetPosiSingleMap[phase_line[i].to]!!.split(",")[0].toFloat(),
                        planetPosiSingleMap[phase_line[i].to]!!.split(",")[1].toFloat(),
                        mPaint
                    )
                }
            } else {
                Log.i(TAG, "---筛选多余的相位线---from---${phase_line[i].from}---to---${phase_line[i].to}")
            }
        }
    }

    /**
     * Empties the maps rebuilt every draw; maps whose keys are simply overwritten on each draw,
     * such as housePosMap and the divider maps, are left as they are.
     */
    fun clearData() {
        planetPosiSingleMap.clear()
        planetPosiCoupleMap.clear()
        constellTxtAngleMap.clear()
        houseTxtAngleMap.clear()
        constellTxtPosMap.clear()
        houseTxtposMap.clear()
        planetTxtPosiSingleMap.clear()
        planetTxtPosiCoupleMap.clear()
        degreeOccupiedSingleMap.clear()
        degreeOccupiedCoupleMap.clear()
    }

    /**
     * Replaces all three data lists and the mode together, then invalidate schedules onDraw to
     * rebuild every position from the new data.
     */
    fun setData(data: GetAstrolabeDataBeanResp.DataBean, type: Int) {
        planet_data = data.planet_data
        house_data = data.house_data
        phase_line = data.phase_data
        this.type = type
        clearData()
        invalidate()
    }

}
