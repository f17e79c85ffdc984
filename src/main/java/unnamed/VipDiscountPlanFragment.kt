package unnamed

/**
 * The discount plan page's second variant (plan type 2 of JTVipDiscountPlanSupportActivity): the
 * same campaign page, countdown, plans and purchase as plan A, under its own page name.
 */
class VipDiscountPlanFragment : VipDiscountPlanAFragment() {
    override fun getClassName(): String = "JTVipDiscountPlanSupportFragment"
}
