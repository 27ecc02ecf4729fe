// Stand-in for the app's backend: the fast test (快速测灵). getFlashCards draws five cards of the seed's deck for a
// question of the seed, one per dimension of the question; the order (createOrder with flash_question_id and the
// cards in card_str, PayApi) keeps them; getFlashResult reads each card in its dimension once the order is paid.
package com.welrirel.qingsu.server.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welrirel.qingsu.server.Store;
import com.welrirel.qingsu.server.User;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class FlashApi {

    /** getFlashResult codes as the app reads them (HttpUtils.checkFTOrder): 0 paid, 1 unpaid, -1 no such order. */
    public static final int UNPAID = 1;
    public static final int NOT_FOUND = -1;
    public static final int CARDS = 5;

    private final Store store;
    private final Random random = new Random();

    public FlashApi(Store store) {
        this.store = store;
    }

    public void register(Api api) {
        api.post("/api/app/getFlashQuestionList", Api.Auth.NONE, this::questions);
        api.post("/api/app/getFlashCards", Api.Auth.USER, this::cards);
        api.post("/api/app/getFlashResult", Api.Auth.USER, this::result);
        api.post("/api/app/getFlashOrderList", Api.Auth.USER, this::orders);
    }

    private JsonObject question(String id) {
        for (JsonObject q : store.seed.flashQuestions) {
            if (q.get("flash_question_id").getAsString().equals(id)) return q;
        }
        return null;
    }

    private JsonObject card(String cardStr) {
        for (JsonObject c : store.seed.tarotDeck) {
            if (c.get("card_str").getAsString().equals(cardStr)) return c;
        }
        return null;
    }

    private Object questions(Api.Call c) {
        JsonArray out = new JsonArray();
        for (JsonObject q : store.seed.flashQuestions) {
            JsonObject o = new JsonObject();
            o.addProperty("flash_question_id", q.get("flash_question_id").getAsString());
            o.addProperty("flash_question_des", q.get("flash_question_des").getAsString());
            o.addProperty("banner_url", q.get("banner_url").getAsString());
            out.add(o);
        }
        return out;
    }

    /** {flash_question_id}: five different cards, each for the next dimension of the question. */
    private Object cards(Api.Call c) {
        JsonObject q = question(c.str("flash_question_id"));
        if (q == null) throw new Api.Failure(Api.NOT_FOUND, "no such question");
        List<JsonObject> deck = new ArrayList<>(store.seed.tarotDeck);
        Collections.shuffle(deck, random);
        JsonArray out = new JsonArray();
        for (int i = 0; i < CARDS; i++) {
            JsonObject card = deck.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("card_str", card.get("card_str").getAsString());
            o.addProperty("card_text", card.get("card_text").getAsString());
            o.addProperty("card_des", card.get("card_des").getAsString());
            o.addProperty("ques_dimension", q.getAsJsonArray("dimensions").get(i).getAsString());
            out.add(o);
        }
        return out;
    }

    private static boolean isFlash(User.Order o) {
        return !o.flashQuestionId.isEmpty();
    }

    /** {order_id[, payment_method]}: the reading of the order's cards, code 1 while the order is unpaid. */
    private Object result(Api.Call c) {
        User.Order o = PayApi.order(c.user, c.str("order_id"));
        if (o == null || !isFlash(o)) return new Api.Reply(NOT_FOUND, "order not found", null);
        JsonObject d = new JsonObject();
        d.addProperty("order_status", o.status);
        if (o.status == 0) return new Api.Reply(UNPAID, "unpaid", d);
        JsonObject q = question(o.flashQuestionId);
        JsonArray info = new JsonArray();
        String[] cards = o.cardStr.split("#");
        for (int i = 0; i < cards.length && q != null && i < CARDS; i++) {
            JsonObject card = card(cards[i]);
            if (card == null) continue;
            String dimension = q.getAsJsonArray("dimensions").get(i).getAsString();
            JsonObject o2 = new JsonObject();
            o2.addProperty("card_str", cards[i]);
            o2.addProperty("card_text", card.get("card_text").getAsString());
            o2.addProperty("card_des", card.get("card_des").getAsString());
            o2.addProperty("card_explain", card.get("card_explain").getAsString());
            o2.addProperty("ques_dimension", dimension);
            o2.addProperty("ques_answer", "关于「" + dimension + "」，你抽到了" + card.get("card_text").getAsString() + "："
                    + card.get("card_explain").getAsString());
            info.add(o2);
        }
        d.add("decode_info", info);
        return d;
    }

    /** The user's paid fast-test orders, newest first. */
    private Object orders(Api.Call c) {
        JsonArray out = new JsonArray();
        List<User.Order> list = new ArrayList<>(c.user.orders);
        Collections.reverse(list);
        for (User.Order o : list) {
            if (!isFlash(o) || o.status == 0) continue;
            JsonObject q = question(o.flashQuestionId);
            JsonObject j = new JsonObject();
            j.addProperty("order_id", o.orderId);
            j.addProperty("flash_question_id", o.flashQuestionId);
            j.addProperty("flash_question_des", q == null ? o.questionDes : q.get("flash_question_des").getAsString());
            // seconds, as text (MyTestIndentAdapter and the list's sorting read it so)
            try {
                j.addProperty("timestamp", String.valueOf(Store.timeFormat().parse(o.createdTime).getTime() / 1000));
            } catch (ParseException e) {
                j.addProperty("timestamp", "0");
            }
            out.add(j);
        }
        return out;
    }
}
