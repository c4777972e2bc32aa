package com.calrilor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

import static com.calrilor.backend.Router.Auth.NONE;

/**
 * Stand-in for the company's eCard gateway (aws_host_url, the app's Retrofit ApiService) and the
 * storage (S3) that holds the eCard images. The gateway wants the login's idToken as
 * Authorization (else HTTP 401) and lists the Text Connect eCard categories, the eCards of a
 * category page by page (nextPage is the offset of the next page) and the URL template of the
 * images ({s3_key} is the image's key). The images are placeholders drawn here: a square of the
 * eCard's colour, smaller for the thumbnail.
 */
public class ECardGateway implements Area {
    public static final String TAG = "ECardGateway";
    /** eCards per page of ecardsByCategory. */
    public static final int PAGE_SIZE = 4;
    /** Where the images are, with the key's place: the client fills in {s3_key}. */
    public static final String S3_URL = "http://" + BackendServer.HOST + ":" + BackendServer.PORT + "/aws/s3/{s3_key}";

    @Override
    public void register(Router router) {
        router.get("aws/ff/ecards/categories", NONE, this::categories);
        router.get("aws/ff/ecards/ecardsByCategory", NONE, this::eCards);
        router.post("aws/ff/ecards/generate-s3-url", NONE, this::s3Url);
        router.get("aws/s3/{key}", NONE, this::image);
    }

    private Reply categories(Call call) {
        if (Tokens.contactIdOf(call.header("Authorization")) == null) {
            return Reply.http(401, "The token is missing, not valid or expired.");
        }
        JsonArray list = new JsonArray();
        for (TextConnectApi.Category category : call.state().textConnect.ecardCategories) {
            JsonObject entry = new JsonObject();
            entry.addProperty("catId", category.catId);
            entry.addProperty("catName", category.catName);
            list.add(entry);
        }
        return json(list);
    }

    private Reply eCards(Call call) {
        if (Tokens.contactIdOf(call.header("Authorization")) == null) {
            return Reply.http(401, "The token is missing, not valid or expired.");
        }
        TextConnectApi.Category category = null;
        for (TextConnectApi.Category candidate : call.state().textConnect.ecardCategories) {
            if (candidate.catId.equals(call.value("catId"))) {
                category = candidate;
            }
        }
        int from = (int) call.longValue("nextPage");
        if (category == null || from < 0) {
            return Reply.http(404, "No such eCard category.");
        }
        JsonArray eCards = new JsonArray();
        int to = Math.min(category.ecards.size(), from + PAGE_SIZE);
        for (int i = from; i < to; i++) {
            TextConnectApi.ECard card = category.ecards.get(i);
            JsonObject entry = new JsonObject();
            entry.addProperty("id", card.id);
            entry.addProperty("displayName", card.displayName);
            entry.addProperty("s3Key", card.s3Key());
            entry.addProperty("thumbnailS3Key", card.thumbnailS3Key());
            eCards.add(entry);
        }
        JsonObject page = new JsonObject();
        page.addProperty("pageSize", PAGE_SIZE);
        page.addProperty("nextPage", to < category.ecards.size() ? String.valueOf(to) : null);
        page.add("ecards", eCards);
        page.addProperty("s3url", S3_URL);
        return json(page);
    }

    private Reply s3Url(Call call) {
        if (Tokens.contactIdOf(call.header("Authorization")) == null) {
            return Reply.http(401, "The token is missing, not valid or expired.");
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("s3key", "{s3_key}");
        entry.addProperty("s3url", S3_URL);
        JsonArray list = new JsonArray();
        list.add(entry);
        return json(list);
    }

    /**
     * An eCard image (key "ecard-{id}.png") or its thumbnail ("ecard-{id}-thumb.png").
     */
    private Reply image(Call call) throws IOException {
        String key = call.value("key");
        for (TextConnectApi.Category category : call.state().textConnect.ecardCategories) {
            for (TextConnectApi.ECard card : category.ecards) {
                if (card.s3Key().equals(key) || card.thumbnailS3Key().equals(key)) {
                    int size = card.s3Key().equals(key) ? 240 : 60;
                    BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
                    int rgb = Color.decode(card.color).getRGB();
                    for (int y = 0; y < size; y++) {
                        for (int x = 0; x < size; x++) {
                            image.setRGB(x, y, rgb);
                        }
                    }
                    ByteArrayOutputStream png = new ByteArrayOutputStream();
                    ImageIO.write(image, "png", png);
                    return Reply.body("image/png", png.toByteArray());
                }
            }
        }
        return Reply.http(404, "No such object.");
    }

    private static Reply json(JsonElement body) {
        return Reply.body("application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }
}
