/*
 * Robolectric test for the coupon list opened from the 我 tab. It logs in a new user, adds four
 * coupon resources to that user's server record with onServer, opens AskCouponsActivity through
 * the Intent the tab's button records, and finds its three list fragments by type. Each tab's list
 * loads asynchronously, so the test taps the tab headers and waits for the expected sizes before
 * checking order, ids and kinds.
 */
package com.welrirel.qingsu.engage;

import static org.junit.Assert.assertEquals;

import android.content.Intent;


import com.welrirel.qingsu.R;
import com.welrirel.qingsu.activity.MainActivity;
import com.welrirel.qingsu.server.User;
import com.welrirel.qingsu.vip.activity.AskCouponsActivity;
import com.welrirel.qingsu.vip.fragment.CouponsHadInvaildFragment;
import com.welrirel.qingsu.vip.fragment.CouponsHaduseFragment;
import com.welrirel.qingsu.vip.fragment.CouponsUnuseFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J58: my coupons, from the 我 tab — unused (a new user's own two first), used and expired ones each on their own tab. */
public class CouponsTest extends EngageTestBase {

    /**
     * Builds a server-side resource from its fields; the name is made from the id, so 160301
     * becomes "券160301".
     */
    static User.Resource coupon(int id, int kind, long start, long end, int status) {
        User.Resource r = new User.Resource();
        r.resourceId = id;
        r.kind = kind;
        r.name = "券" + id;
        r.startTime = start;
        r.endTime = end;
        r.status = status;
        return r;
    }

    @Test
    public void aNewUsersCouponsAndOthersAreSortedIntoUnusedUsedAndExpired() {
        String phone = "13800160003";
        loginAs(phone);
        long now = now();
        onServer(phone, u -> {
            // Kind 2 with status 0 and an end time after now counts as unused.
            u.resources.add(coupon(160301, 2, now - 100, now + 86400, 0));
            // Status 1 counts as used even though its time span is still running.
            u.resources.add(coupon(160303, 5, now - 100, now + 86400, 1));
            // Status 0, but its end time is already before now, so it counts as expired rather
            // than unused.
            u.resources.add(coupon(160304, 9, now - 86400, now - 10, 0));
            u.resources.add(coupon(160305, 3, now - 100, now + 86400, 0)); // not an ask coupon
        });
        MainActivity home = home();
        // Page index 3 is the 我 tab; it is selected so its coupon button is the live view that
        // gets tapped.
        home.mainBinding.viewPager.setCurrentItem(3);
        tap(home.findViewById(R.id.my_ask_coupon));
        Intent started = nextStarted(home);
        assertEquals(AskCouponsActivity.class.getName(), started.getComponent().getClassName());
        AskCouponsActivity coupons = Robolectric.buildActivity(AskCouponsActivity.class, started).setup().get();

        // All three fragments exist once the activity is set up, so they can be looked up before
        // their tabs are shown.
        CouponsUnuseFragment unused = find(coupons, CouponsUnuseFragment.class);
        CouponsHaduseFragment used = find(coupons, CouponsHaduseFragment.class);
        CouponsHadInvaildFragment expired = find(coupons, CouponsHadInvaildFragment.class);
        // the new user's free question (kind 4) and ask coupon (kind 9), granted at registration, and the kind-2 one
        waitUntil("the unused coupons", () -> unused.getCouponsList().size() == 3);
        // Tapping a tab header makes that tab's list load; the wait covers the request.
        tap(coupons.findViewById(R.id.ll_haduse));
        waitUntil("the used coupon", () -> used.getCouponsList().size() == 1);
        tap(coupons.findViewById(R.id.ll_hadInvalid));
        waitUntil("the expired coupon", () -> expired.getCouponsList().size() == 1);
        // The two coupons granted at registration come first, in that order, ahead of the one
        // added afterwards.
        assertEquals(4, unused.getCouponsList().get(0).getResource_kind());
        assertEquals(9, unused.getCouponsList().get(1).getResource_kind());
        assertEquals(2, unused.getCouponsList().get(2).getResource_kind());
        assertEquals(160303, used.getCouponsList().get(0).getResource_id());
        assertEquals(160304, expired.getCouponsList().get(0).getResource_id());
        // The expired entry reports a type value of 2.
        assertEquals(2, expired.getCouponsList().get(0).getType());
    }

    /**
     * Returns the first fragment of the given type from the activity's fragment manager and fails
     * with its class name when there is none.
     */
    static <T> T find(AskCouponsActivity a, Class<T> type) {
        return a.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).map(type::cast)
                .findFirst().orElseThrow(() -> new AssertionError("no " + type.getSimpleName()));
    }
}
