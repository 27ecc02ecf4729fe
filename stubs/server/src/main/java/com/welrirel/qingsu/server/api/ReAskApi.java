// Stand-in for the app's backend: the card of a follow-up question (追问) — drawn from the seed's tarot deck, never one
// of the asked order's own cards — and the card a follow-up order of an asked order was made with.
package com.welrirel.qingsu.server.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welrirel.qingsu.server.Store;
import com.welrirel.qingsu.server.User;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReAskApi {

    private final Store store;
    private final SecureRandom random = new SecureRandom();

    public ReAskApi(Store store) {
        this.store = store;
    }

    public void register(Api api) {
        api.post("/api/app/getReAskCards", Api.Auth.USER, this::draw);
        api.post("/api/app/getReAskCardsByOrderId", Api.Auth.USER, this::byOrder);
    }

    private JsonObject card(JsonObject deckCard) {
        JsonObject j = new JsonObject();
        j.addProperty("card_str", deckCard.get("card_str").getAsString());
        j.addProperty("card_des", deckCard.get("card_des").getAsString());
        j.addProperty("card_text", deckCard.get("card_text").getAsString());
        return j;
    }

    /** {card_str_info "a#b#c"}: AskCardsBean.DataBean, one card of the deck that is not among the given ones. */
    private Object draw(Api.Call c) {
        List<String> taken = Arrays.asList(c.str("card_str_info").split("#"));
        List<JsonObject> left = new ArrayList<>();
        for (JsonObject d : store.seed.tarotDeck) {
            if (!taken.contains(d.get("card_str").getAsString())) left.add(d);
        }
        if (left.isEmpty()) throw new Api.Failure(Api.NOT_FOUND, "no card left to draw");
        return card(left.get(random.nextInt(left.size())));
    }

    /** {order_id}: AskCardsBeanByOrderId.DataBean {card_info[]}, the cards of the user's follow-ups to that order. */
    private Object byOrder(Api.Call c) {
        String father = c.str("order_id");
        JsonArray cards = new JsonArray();
        for (User.Order o : c.user.orders) {
            if (father.isEmpty() || !father.equals(o.fatherOrderId)) continue;
            for (JsonObject d : store.seed.tarotDeck) {
                if (d.get("card_str").getAsString().equals(o.cardStr)) cards.add(card(d));
            }
        }
        if (cards.size() == 0) throw new Api.Failure(Api.NOT_FOUND, "no follow-up to this order");
        JsonObject data = new JsonObject();
        data.add("card_info", cards);
        return data;
    }
}
