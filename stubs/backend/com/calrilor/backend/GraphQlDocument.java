package com.calrilor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the GraphQL engine of the company's AppSync API: reads no more of an operation
 * document than the stand-in needs to answer it. The operation itself is chosen by its name and
 * variables (see {@link AppSyncApi}); this reader finds the document's root field and the fields
 * it selects, with its fragments, and shapes an answer to that selection: a selected field that
 * the record lacks is null, and fields not selected are left out. Arguments and directives are
 * skipped, not evaluated.
 */
public final class GraphQlDocument {

    /**
     * One selected field: its response name, its field name and the fields selected below it
     * (empty for a scalar).
     */
    private static final class Field {
        String responseName;
        String name;
        final List<Object> selection = new ArrayList<>();
    }

    /**
     * A fragment spread (named or inline) and the type it applies to.
     */
    private static final class Spread {
        String fragmentName;
        String typeCondition;
        final List<Object> selection = new ArrayList<>();
    }

    private final List<String> tokens = new ArrayList<>();
    private final Map<String, Spread> fragments = new HashMap<>();
    private Field root;
    private int position;

    private GraphQlDocument(String text) {
        tokenize(text);
        while (position < tokens.size()) {
            String keyword = next();
            if (keyword.equals("fragment")) {
                Spread fragment = new Spread();
                fragment.fragmentName = next();
                expect("on");
                fragment.typeCondition = next();
                skipDirectives();
                readSelection(fragment.selection);
                fragments.put(fragment.fragmentName, fragment);
            } else {
                // query | mutation | subscription [Name] [(variables)] { root field }
                if (!peek().equals("(") && !peek().equals("{")) {
                    next();
                }
                skipBalanced("(", ")");
                skipDirectives();
                List<Object> selection = new ArrayList<>();
                readSelection(selection);
                if (root == null && !selection.isEmpty() && selection.get(0) instanceof Field) {
                    root = (Field) selection.get(0);
                }
            }
        }
        if (root == null) {
            throw new IllegalArgumentException("The document selects no field");
        }
    }

    /**
     * Reads an operation document; IllegalArgumentException when it cannot be read.
     */
    public static GraphQlDocument parse(String text) {
        try {
            return new GraphQlDocument(text == null ? "" : text);
        } catch (IndexOutOfBoundsException e) {
            throw new IllegalArgumentException("The document ends too soon", e);
        }
    }

    /**
     * The response name of the operation's (first) root field, e.g. "getConsumerData".
     */
    public String rootField() {
        return root.responseName;
    }

    /**
     * The "data" of an answer: the root field with the value shaped to the document's selection.
     */
    public JsonObject data(JsonElement value) {
        JsonObject data = new JsonObject();
        data.add(root.responseName, shape(value, root.selection));
        return data;
    }

    private JsonElement shape(JsonElement value, List<Object> selection) {
        if (value == null || value.isJsonNull() || selection.isEmpty()) {
            return value == null ? JsonNull.INSTANCE : value;
        }
        if (value.isJsonArray()) {
            JsonArray list = new JsonArray();
            for (JsonElement item : value.getAsJsonArray()) {
                list.add(shape(item, selection));
            }
            return list;
        }
        JsonObject out = new JsonObject();
        select(value.getAsJsonObject(), selection, out);
        return out;
    }

    private void select(JsonObject record, List<Object> selection, JsonObject out) {
        JsonElement typename = record.get("__typename");
        for (Object item : selection) {
            if (item instanceof Field) {
                Field field = (Field) item;
                out.add(field.responseName, shape(record.get(field.name), field.selection));
            } else {
                Spread spread = (Spread) item;
                Spread fragment = spread.fragmentName != null ? fragments.get(spread.fragmentName) : spread;
                if (fragment == null) {
                    throw new IllegalArgumentException("Unknown fragment " + spread.fragmentName);
                }
                if (fragment.typeCondition == null || typename == null
                        || typename.getAsString().equals(fragment.typeCondition)) {
                    select(record, fragment.selection, out);
                }
            }
        }
    }

    /**
     * { field | alias: field (args) {…} | ...fragment | ... on Type {…} }
     */
    private void readSelection(List<Object> selection) {
        expect("{");
        while (!peek().equals("}")) {
            if (peek().equals("...")) {
                next();
                Spread spread = new Spread();
                if (peek().equals("on")) {
                    next();
                    spread.typeCondition = next();
                    skipDirectives();
                    readSelection(spread.selection);
                } else {
                    spread.fragmentName = next();
                    skipDirectives();
                }
                selection.add(spread);
                continue;
            }
            Field field = new Field();
            field.name = next();
            field.responseName = field.name;
            if (peek().equals(":")) {
                next();
                field.name = next();
            }
            skipBalanced("(", ")");
            skipDirectives();
            if (peek().equals("{")) {
                readSelection(field.selection);
            }
            selection.add(field);
        }
        next();
    }

    private void skipDirectives() {
        while (position < tokens.size() && peek().startsWith("@")) {
            next();
            skipBalanced("(", ")");
        }
    }

    private void skipBalanced(String open, String close) {
        if (position >= tokens.size() || !peek().equals(open)) {
            return;
        }
        int depth = 0;
        do {
            String token = next();
            if (token.equals(open)) {
                depth++;
            } else if (token.equals(close)) {
                depth--;
            }
        } while (depth > 0);
    }

    private String peek() {
        return tokens.get(position);
    }

    private String next() {
        return tokens.get(position++);
    }

    private void expect(String token) {
        String found = next();
        if (!found.equals(token)) {
            throw new IllegalArgumentException("Expected " + token + " but found " + found);
        }
    }

    /**
     * Names (with a leading $ or @), numbers, strings (kept whole), "..." and punctuation; commas,
     * white space and comments are dropped.
     */
    private void tokenize(String text) {
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            if (Character.isWhitespace(c) || c == ',') {
                i++;
            } else if (c == '#') {
                while (i < text.length() && text.charAt(i) != '\n') {
                    i++;
                }
            } else if (c == '"') {
                int start = i++;
                while (i < text.length() && text.charAt(i) != '"') {
                    i += text.charAt(i) == '\\' ? 2 : 1;
                }
                tokens.add(text.substring(start, Math.min(++i, text.length())));
            } else if (text.startsWith("...", i)) {
                tokens.add("...");
                i += 3;
            } else if (Character.isLetterOrDigit(c) || c == '_' || c == '$' || c == '@' || c == '-') {
                int start = i++;
                while (i < text.length() && (Character.isLetterOrDigit(text.charAt(i)) || text.charAt(i) == '_'
                        || text.charAt(i) == '.')) {
                    i++;
                }
                tokens.add(text.substring(start, i));
            } else {
                tokens.add(String.valueOf(c));
                i++;
            }
        }
    }
}
