package callbacks

import androidx.viewpager.widget.ViewPager
import com.tencent.wechatkids.ui.component.BasePageActivity

/** Keeps a paged screen's current page and its page dots in step with the pager. */
class PageChangeListener(private val activity: BasePageActivity) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        activity.currentPage = position
        activity.dotsLayout?.setCurrentIndex(position)
    }
}
