/*
 * Runs plans, coupons, orders, payment, tickets, invites, commission and check-in through view
 * models and HttpRetrofitNetImpl against the PanelServer shared with PanelClientTest, reusing its
 * static helpers and its prepare step. Each test first signs up its own email, which stores that
 * account's token. Later requests act as that account until another register or login replaces the
 * token. Some tests change server state directly, through markPaid, the commission map or a route
 * handler, to reach cases the app alone does not produce. Results are checked against values the
 * server hands out, such as plan prices, coupon values and order statuses.
 */
package com.ralvovio.presentation.vm;

import static com.ralvovio.presentation.vm.PanelClientTest.NET;
import static com.ralvovio.presentation.vm.PanelClientTest.app;
import static com.ralvovio.presentation.vm.PanelClientTest.data;
import static com.ralvovio.presentation.vm.PanelClientTest.failure;
import static com.ralvovio.presentation.vm.PanelClientTest.first;
import static com.ralvovio.presentation.vm.PanelClientTest.refused;
import static com.ralvovio.presentation.vm.PanelClientTest.server;
import static com.ralvovio.presentation.vm.PanelClientTest.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralvovio.R;
import com.ralvovio.panel.PanelServer;
import com.ralvovio.presentation.bean.Invite;
import com.ralvovio.presentation.bean.InviteBackConfig;
import com.ralvovio.presentation.bean.Order;
import com.ralvovio.presentation.bean.PayRequestEditor;
import com.ralvovio.presentation.bean.PayType;
import com.ralvovio.presentation.bean.Payment;
import com.ralvovio.presentation.bean.Plan;
import com.ralvovio.presentation.bean.Promo;
import com.ralvovio.presentation.bean.Reply;
import com.ralvovio.presentation.bean.Result;
import com.ralvovio.presentation.bean.Ticket;
import com.ralvovio.presentation.bean.TicketEditor;
import com.ralvovio.presentation.bean.UserEditor;
import com.ralvovio.presentation.vm.order.OrderListViewModel;
import com.ralvovio.presentation.vm.pay.OrderCancelViewModel;
import com.ralvovio.presentation.vm.pay.OrderDetailViewModel;
import com.ralvovio.presentation.vm.pay.PayRequestViewModel;
import com.ralvovio.presentation.vm.pay.PayTypeViewModel;
import com.ralvovio.presentation.vm.pay.PlanListViewModel;
import com.ralvovio.presentation.vm.pay.PlanViewModel;
import com.ralvovio.presentation.vm.pay.PromoViewModel;
import com.ralvovio.presentation.vm.user.InviteViewModel;
import com.ralvovio.presentation.vm.user.TicketCloseViewModel;
import com.ralvovio.presentation.vm.user.TicketCreateViewModel;
import com.ralvovio.presentation.vm.user.TicketDetailViewModel;
import com.ralvovio.presentation.vm.user.TicketListViewModel;
import com.ralvovio.presentation.vm.user.TicketRepliesViewModel;
import com.ralvovio.presentation.vm.user.TicketReplyViewModel;
import com.ralvovio.presentation.vm.user.UserCheckInViewModel;
import com.ralvovio.presentation.vm.user.UserInviteBackConfigViewModel;
import com.ralvovio.presentation.vm.user.UserInviteBackTransferViewModel;
import com.ralvovio.presentation.vm.user.UserInviteBackWithdrawViewModel;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.plugins.RxJavaHooks;

/**
 * Plans, coupons, orders, payment, tickets, invites, commission and check-in, end to end: view
 * models and HttpRetrofitNetImpl against the panel stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class PanelShopTest {

    @Before
    public void setUp() throws IOException {
        // Same setup as PanelClientTest: the base URL, the inline IO scheduler and no token.
        PanelClientTest.prepare();
    }

    @After
    public void tearDown() {
        // Restores RxJava's real schedulers after each test.
        RxJavaHooks.reset();
    }

    private static Order order(String tradeNo) {
        // Loads one order through its view model; a Failure becomes an AssertionError through
        // data().
        OrderDetailViewModel vm = new OrderDetailViewModel(app());
        vm.detail(tradeNo);
        return (Order) data(vm);
    }

    @Test
    public void plansAndOnePlan() throws IOException {
        signUp("plans@example.com");
        PlanListViewModel list = new PlanListViewModel(app());
        list.list();
        // Plans arrive in the server's order, and "Pro" is the second one.
        assertEquals("Pro", ((List<Plan>) data(list)).get(1).getName());
        PlanViewModel one = new PlanViewModel(app());
        one.loadData("1");
        assertEquals(1000, ((Plan) data(one)).getMonthPrice());
        // An id the server does not know is posted as a Failure with the server's message.
        one.loadData("9");
        assertEquals("no such plan", failure(one));
    }

    @Test
    public void couponIsCheckedAgainstThePlan() throws IOException {
        signUp("coupon@example.com");
        PromoViewModel vm = new PromoViewModel(app());
        vm.check("", "HALF");
        // An empty plan id is refused locally with a resource string.
        assertEquals(app().getString(R.string.error_input_empty), failure(vm));
        // last still holds signUp's final request, so a path without "coupon" shows that no coupon
        // check was sent.
        assertFalse(server().last.path.contains("coupon"));
        vm.check("1", "HALF");
        // A coupon's value depends on the plan: HALF is worth 50 on plan 1 and is refused on plan
        // 2.
        assertEquals(50, ((Promo) data(vm)).getValue());
        vm.check("2", "HALF");
        assertEquals("coupon not valid for this plan", failure(vm));
    }

    @Test
    public void paymentMethodsAreRetriedOnce() throws IOException {
        signUp("paytype@example.com");
        AtomicInteger calls = new AtomicInteger();
        PanelServer panel = server();
        // Replaces the payment-method route: the first call gets a 503, and later ones get the
        // server's list.
        panel.on("GET /api/v1/user/order/getPaymentMethod", c -> {
            if (calls.incrementAndGet() == 1) {
                throw new PanelServer.Refused(503, "busy");
            }
            return panel.payMethods;
        });
        PayTypeViewModel vm = new PayTypeViewModel(app());
        vm.get();
        assertEquals("Card", ((List<PayType>) data(vm)).get(0).getName());
        // Two calls and a successful list show that the 503 was retried exactly once.
        assertEquals(2, calls.get());
    }

    @Test
    public void orderStaysUnpaidUntilTheBillingStandInPaysIt() throws IOException {
        signUp("pay@example.com");
        // A period the plan does not offer is refused when the order is placed.
        refused(NET.order("1", "day_price", null), "no such period");
        // Ordering returns the trade number, which the later calls use to find the order.
        String tradeNo = first(NET.order("1", "year_price", "HALF"));
        assertEquals(5000, order(tradeNo).getTotalAmount());
        PayRequestViewModel vm = new PayRequestViewModel(app());
        vm.get(new PayRequestEditor(tradeNo, "7"));
        // An unknown payment method id fails; method "1" then gives a URL naming this trade
        // number.
        assertEquals("no such payment method", failure(vm));
        vm.get(new PayRequestEditor(tradeNo, "1"));
        assertTrue(((Payment) data(vm)).getUrl().contains("trade_no=" + tradeNo));
        // Getting the payment URL does not pay the order; payQuery stays false until markPaid.
        assertFalse(first(NET.payQuery(tradeNo)));
        server().markPaid(tradeNo);
        assertTrue(first(NET.payQuery(tradeNo)));
        // Status 1 is what the server reports for a paid order.
        assertEquals(1, order(tradeNo).getStatus());
    }

    @Test
    public void ordersAreListedAndCancelled() throws IOException {
        signUp("orders@example.com");
        first(NET.order("1", "month_price", null));
        String tradeNo = first(NET.order("2", "month_price", null));
        OrderListViewModel list = new OrderListViewModel(app());
        list.list();
        // The list is newest first, so index 0 is the plan 2 order placed last.
        assertEquals(tradeNo, ((List<Order>) data(list)).get(0).getTradeNo());
        assertEquals(2000, order(tradeNo).getTotalAmount());
        OrderCancelViewModel cancel = new OrderCancelViewModel(app());
        cancel.done(tradeNo);
        // Cancelling posts true, and the order's status becomes 2.
        assertEquals(true, data(cancel));
        assertEquals(2, order(tradeNo).getStatus());
        cancel.done(tradeNo);
        // Once the order has left the pending state, both a second cancel and a payment request
        // fail.
        assertEquals("order is not pending", failure(cancel));
        refused(NET.payRequest(new PayRequestEditor(tradeNo, "1")), "order is not pending");
    }

    @Test
    public void ticketIsOpenedRepliedToAndClosed() throws IOException {
        signUp("ticket@example.com");
        TicketCreateViewModel create = new TicketCreateViewModel(app());
        // The three-argument editor opens a ticket; the two-argument one below replies by ticket
        // id.
        create.create(new TicketEditor("Slow", "too slow", 1));
        data(create);
        TicketListViewModel list = new TicketListViewModel(app());
        list.list();
        Ticket ticket = ((List<Ticket>) data(list)).get(0);
        assertEquals("Slow", ticket.getSubject());
        TicketReplyViewModel reply = new TicketReplyViewModel(app());
        reply.reply(new TicketEditor(ticket.getId(), "still slow"));
        data(reply);
        TicketRepliesViewModel replies = new TicketRepliesViewModel(app());
        replies.replies(ticket.getId());
        // The new reply is the second entry in the list of replies.
        assertEquals("still slow", ((List<Reply>) data(replies)).get(1).getMessage());
        TicketCloseViewModel close = new TicketCloseViewModel(app());
        close.close(ticket.getId());
        data(close);
        TicketDetailViewModel detail = new TicketDetailViewModel(app());
        detail.get(ticket.getId());
        // Status 1 is what the server reports once the ticket is closed.
        assertEquals(1, ((Ticket) data(detail)).getStatus());
        reply.reply(new TicketEditor(ticket.getId(), "hello?"));
        // A closed ticket refuses further replies.
        assertEquals("ticket is closed", failure(reply));
    }

    @Test
    public void inviteeOrdersEarnTheInviterCommission() throws IOException {
        signUp("inviter@example.com");
        InviteViewModel vm = new InviteViewModel(app());
        vm.get();
        String code = ((Invite) data(vm)).getCodes().get(0);
        first(NET.code("invitee@example.com"));
        UserEditor invitee = new UserEditor("invitee@example.com", "pw1", server().codeFor("invitee@example.com"));
        invitee.setInviteCode(code);
        // Registering the invitee also stores the invitee's token, so the order below is placed as
        // the invitee.
        first(NET.register(invitee));
        // Paying the invitee's plan 2 monthly order, which costs 2000, is what earns the inviter
        // commission.
        server().markPaid(first(NET.order("2", "month_price", null)));
        // Logs back in as the inviter, so the view model reads the inviter's invite data.
        first(NET.login(new UserEditor("inviter@example.com", "pw1", null)));
        vm.get();
        Invite invite = (Invite) data(vm);
        assertEquals(List.of(code), invite.getCodes());
        assertEquals(1, invite.getCount());
        // 200 is 10 percent of the 2000 order, matching the commission rate that the config test
        // reads.
        assertEquals(200, invite.getCommission());
    }

    @Test
    public void commissionIsTransferredWithinWhatIsHeldAndWithdrawnByTicket() throws IOException {
        signUp("comm@example.com");
        UserInviteBackConfigViewModel config = new UserInviteBackConfigViewModel(app());
        config.get();
        assertEquals(10, ((InviteBackConfig) data(config)).getCommissionRate());
        // A commission of 500 is granted directly on the server.
        server().commission.put("comm@example.com", 500L);
        UserInviteBackTransferViewModel transfer = new UserInviteBackTransferViewModel(app());
        transfer.transfer("600");
        // 600 is more than the 500 held, so the transfer is refused.
        assertEquals("not enough commission", failure(transfer));
        transfer.transfer("200");
        data(transfer);
        // The balance now equals the 200 moved, and 300 commission remains.
        assertEquals(200, server().accounts.get("comm@example.com").balance);
        UserInviteBackWithdrawViewModel withdraw = new UserInviteBackWithdrawViewModel(app());
        withdraw.withdraw("me@bank", "Bank");
        data(withdraw);
        // The first withdrawal took all 300 that was left, so a second one finds nothing.
        withdraw.withdraw("me@bank", "Bank");
        assertEquals("no commission to withdraw", failure(withdraw));
        // The withdrawal is filed as a ticket whose first reply names the amount, the account and
        // the method.
        assertEquals("300 to me@bank by Bank", first(NET.ticketReplies(first(NET.tickets()).get(0).getId())).get(0).getMessage());
    }

    @Test
    public void checkInOncePerDay() throws IOException {
        signUp("checkin@example.com");
        UserCheckInViewModel vm = new UserCheckInViewModel(app());
        vm.checkin();
        // The reward is added to the balance, which starts at 0 for the new account.
        assertEquals(100, ((Result) data(vm)).getReward());
        assertEquals(100, server().accounts.get("checkin@example.com").balance);
        vm.checkin();
        // A second check-in on the same day is refused.
        assertEquals("already checked in today", failure(vm));
    }
}
