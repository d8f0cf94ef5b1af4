/*
 * Base for paged screens: it builds a ViewPager from the page list a subclass supplies, optionally
 * adds a dots indicator, and then hands control back through onPagesLoaded. initViews is final, so
 * subclasses take part only through getPageList, getDotsColor and onPagesLoaded. findView resolves
 * ids through the pager adapter instead of the activity's own view tree. showDots is read only
 * inside initViews, so setDotsVisible(false) keeps the indicator and page listener from being set
 * up only when it is called before initViews; called later, it only changes the visibility.
 */
package com.tencent.wechatkids.ui.component

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.viewpager.widget.ViewPager
import adapter.PayPagerAdapter
import callbacks.PageChangeListener
import app.network.DensityUtils
import com.tencent.wechatkids.ui.widget.view.layout.DotsLayout
import com.tencent.wechatkids.wechat.base.R

abstract class BasePageActivity : BaseActivity() {
    private lateinit var viewPager: ViewPager
    private lateinit var adapter: PayPagerAdapter
    var dotsLayout: DotsLayout? = null
    lateinit var pages: List<Int>
    var currentPage: Int = 0
    private var showDots = true

    open fun getDotsColor(): Int? = null
    open fun isCircular(): Boolean = false
    val backgroundRes: Int = -1
    abstract fun getPageList(): ArrayList<Int>
    abstract fun onPagesLoaded()

    final override fun initViews() {

        // pages keeps the result of the first call, while the adapter and the dot count call
        // getPageList again, so it runs up to three times per initViews.
        pages = getPageList()

        adapter = PayPagerAdapter(this, getPageList())
        viewPager = findViewById(R.id.page_vp_container)!!
        viewPager.adapter = adapter
        if (showDots) {
            // The dots view is optional in the layout; when it is absent, dotsLayout stays null
            // and the color call below does nothing.
            dotsLayout = findViewById<DotsLayout>(R.id.page_ll_dots)?.apply {
                setDotCount(getPageList().size)
            }
            getDotsColor()?.let {
                dotsLayout?.setBackgroundColor(it)
            }
            // The page change listener is attached only when dots are shown.
            viewPager.addOnPageChangeListener(PageChangeListener(this))
        }
        if (backgroundRes != -1) {
            findViewById<View>(R.id.page_vp_container)!!.setBackgroundResource(backgroundRes)
        }

        // Runs last, after the adapter and indicator exist, so subclasses can already use
        // getViewPager and findView here.
        onPagesLoaded()
    }

    fun getViewPager(): ViewPager {
        return viewPager
    }

    fun setDotsGravity(gravity: Int) {
        val params = dotsLayout?.layoutParams as FrameLayout.LayoutParams
        params.gravity = gravity
        // Gravity is a bit mask, so TOP or CENTER_HORIZONTAL still passes this test and gets a 4dp
        // top padding; the other paddings are kept.
        if (gravity and Gravity.TOP != 0) {
            dotsLayout?.setPadding(
                dotsLayout?.paddingLeft ?: 0,
                DensityUtils.dp2px(this, 4f),
                dotsLayout?.paddingRight ?: 0,
                dotsLayout?.paddingBottom ?: 0
            )
        }
        dotsLayout?.layoutParams = params
    }

    fun setDotsVisible(visible: Boolean) {
        showDots = visible
        dotsLayout?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    final override fun findView(id: Int): View {
        // A missing id throws instead of returning null.
        return adapter.findView(id) ?: throw IllegalArgumentException("view not found")
    }

    override fun getLayoutId(): Int = R.layout.part_page
}
