/*
 * Sends the paged listMessagesById query for one consumerDataId and maps each page into typed
 * objects. Unlike the other operations here, neither the constructor nor the builder checks its
 * variables, so both are sent as given, null included. The mapper from responseFieldMapper reads
 * Data, then ListMessagesById, whose items list is read element by element with Item.Mapper. Each
 * Item reads __typename and then the TextMessage fragment chosen by that typename. To page through
 * results, a caller reads nextToken() from one reply and passes it to the builder of the next
 * query. The marshallers write the same tree back out in the same field order.
 */
package com.calrilor.aws;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;

import com.calrilor.aws.fragment.TextMessage;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Apollo query that lists one page of the text messages of a ConsumerData pair, newest first.
 * Both variables may be null: no nextToken asks for the first page.
 */
public final class ListMessagesByIdQuery implements Query<ListMessagesByIdQuery.Data, ListMessagesByIdQuery.Data, ListMessagesByIdQuery.Variables> {
    /**
     * Shared instance whose name matches the query name in queryDocument.
     */
    private static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            return "ListMessagesById";
        }
    };
    /**
     * Set once in the constructor and returned as is by variables().
     */
    private final Variables variables;

    public static class Item {
        /**
         * Index 0 is __typename, index 1 the TextMessage fragment; the mapper and the marshaller rely
         * on this order.
         */
        static final ResponseField[] $responseFields = {ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()), ResponseField.forFragment("__typename", "__typename", Arrays.asList("TextMessage"))};
        /**
         * Never null, because the constructor rejects a null typename.
         */
        final String __typename;
        /**
         * Never null once the object is built; it wraps the message fragment.
         */
        private final Fragments fragments;

        public static final class Mapper implements ResponseFieldMapper<Item> {
            final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

            @Override
            public Item map(final ResponseReader responseReader) {
                final String typename = responseReader.readString($responseFields[0]);
                // readConditional supplies the item's __typename as conditionalType, and
                // Fragments.Mapper uses it to decide whether to read the TextMessage fragment.
                final Fragments fragments = responseReader.readConditional($responseFields[1], new ResponseReader.ConditionalTypeReader<Fragments>() {
                    @Override
                    public Fragments read(final String conditionalType, final ResponseReader reader) {
                        return Mapper.this.fragmentsFieldMapper.map(reader, conditionalType);
                    }
                });
                return new Item(typename, fragments);
            }
        }

        /**
         * Both checks must pass, so one item whose fragment did not apply makes the whole page
         * fail with an exception.
         */
        public Item(final String __typename, final Fragments fragments) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.fragments = Utils.checkNotNull(fragments, "fragments == null");
        }

        public Fragments fragments() {
            return this.fragments;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(final ResponseWriter writer) {
                    writer.writeString($responseFields[0], Item.this.__typename);
                    // The fragment writes its fields into the same writer, beside __typename.
                    Item.this.fragments.marshaller().marshal(writer);
                }
            };
        }

        public static class Fragments {
            final TextMessage textMessage;

            /**
             * This check makes a non-matching typename fail, because Fragments.Mapper passes null
             * in that case.
             */
            public Fragments(final TextMessage textMessage) {
                this.textMessage = Utils.checkNotNull(textMessage, "textMessage == null");
            }

            public TextMessage textMessage() {
                return this.textMessage;
            }

            public ResponseFieldMarshaller marshaller() {
                // Delegates to the fragment, so the fields written are the ones the textMessage
                // fragment holds.
                return this.textMessage.marshaller();
            }

            public static final class Mapper {
                final TextMessage.Mapper textMessageFieldMapper = new TextMessage.Mapper();

                /**
                 * A typename outside TextMessage.POSSIBLE_TYPES leaves the fragment null, so the
                 * Fragments constructor throws and the object fails to map.
                 */
                public Fragments map(final ResponseReader reader, final String typename) {
                    TextMessage textMessage = null;
                    // Example: when POSSIBLE_TYPES holds the item's typename, the message fields
                    // are read from the same reader that gave the typename; otherwise nothing is
                    // read and textMessage stays null.
                    if (TextMessage.POSSIBLE_TYPES.contains(typename)) {
                        textMessage = this.textMessageFieldMapper.map(reader);
                    }
                    return new Fragments(textMessage);
                }
            }
        }
    }

    /**
     * One page of messages, newest first. nextToken names the next (older) page and is null on the
     * last one.
     */
    public static class ListMessagesById {
        /**
         * Index 0, __typename, is required, while index 1 (items) and index 2 (nextToken) are
         * declared optional, which is why the constructor checks only the typename.
         */
        static final ResponseField[] $responseFields = {ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()), ResponseField.forList("items", "items", null, true, Collections.emptyList()), ResponseField.forString("nextToken", "nextToken", null, true, Collections.emptyList())};
        final String __typename;
        /**
         * May be null when the reply has no items, so callers must check before iterating.
         */
        final List<Item> items;
        /**
         * Not parsed here; it is only handed back to the caller, who passes it to
         * Builder.nextToken for the following page.
         */
        final String nextToken;

        public static final class Mapper implements ResponseFieldMapper<ListMessagesById> {
            final Item.Mapper itemFieldMapper = new Item.Mapper();

            @Override
            public ListMessagesById map(final ResponseReader responseReader) {
                final String typename = responseReader.readString($responseFields[0]);
                // For each list element, readObject opens that element and Item.Mapper maps it, so
                // the list keeps the order the server sent.
                final List<Item> items = responseReader.readList($responseFields[1], new ResponseReader.ListReader<Item>() {
                    @Override
                    public Item read(final ResponseReader.ListItemReader listItemReader) {
                        return listItemReader.readObject(new ResponseReader.ObjectReader<Item>() {
                            @Override
                            public Item read(final ResponseReader reader) {
                                return Mapper.this.itemFieldMapper.map(reader);
                            }
                        });
                    }
                });
                // Read after items, to match the order the marshaller writes.
                final String nextToken = responseReader.readString($responseFields[2]);
                return new ListMessagesById(typename, items, nextToken);
            }
        }

        /**
         * Only the typename is checked; items and nextToken are stored as given, null included.
         */
        public ListMessagesById(final String __typename, final List<Item> items, final String nextToken) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.items = items;
            this.nextToken = nextToken;
        }

        public List<Item> items() {
            return this.items;
        }

        public String nextToken() {
            return this.nextToken;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(final ResponseWriter writer) {
                    writer.writeString($responseFields[0], ListMessagesById.this.__typename);
                    // Each element is cast to Item and written through its own marshaller, so the
                    // list must hold only Item objects.
                    writer.writeList($responseFields[1], ListMessagesById.this.items, new ResponseWriter.ListWriter() {
                        @Override
                        public void write(final Object item, final ResponseWriter.ListItemWriter listItemWriter) {
                            listItemWriter.writeObject(((Item) item).marshaller());
                        }
                    });
                    // Written last, mirroring the mapper's read order.
                    writer.writeString($responseFields[2], ListMessagesById.this.nextToken);
                }
            };
        }
    }

    public static class Data implements Operation.Data {
        /**
         * Mirrors the arguments in queryDocument: the two variables and the fixed DESC sort.
         */
        static final ResponseField[] $responseFields = {ResponseField.forObject("listMessagesById", "listMessagesById", new UnmodifiableMapBuilder<String, Object>(3).put("consumerDataId", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "consumerDataId").build()).put("sortDirection", "DESC").put("nextToken", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "nextToken").build()).build(), true, Collections.emptyList())};
        /**
         * May be null, because the field is declared optional and the constructor does not check
         * it.
         */
        final ListMessagesById listMessagesById;

        public static final class Mapper implements ResponseFieldMapper<Data> {
            /**
             * Reused for every reply this mapper reads.
             */
            final ListMessagesById.Mapper listMessagesByIdFieldMapper = new ListMessagesById.Mapper();

            @Override
            public Data map(final ResponseReader responseReader) {
                // Whatever readObject yields, null included, is stored in Data as is.
                return new Data(responseReader.readObject($responseFields[0], new ResponseReader.ObjectReader<ListMessagesById>() {
                    @Override
                    public ListMessagesById read(final ResponseReader reader) {
                        return Mapper.this.listMessagesByIdFieldMapper.map(reader);
                    }
                }));
            }
        }

        public Data(final ListMessagesById listMessagesById) {
            this.listMessagesById = listMessagesById;
        }

        public ListMessagesById listMessagesById() {
            return this.listMessagesById;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(final ResponseWriter writer) {
                    // With no result, the field is written as a null object rather than omitted.
                    writer.writeObject($responseFields[0], Data.this.listMessagesById != null ? Data.this.listMessagesById.marshaller() : null);
                }
            };
        }
    }

    public static final class Variables extends Operation.Variables {
        /**
         * May be null; queryDocument declares $consumerDataId as a nullable String.
         */
        private final String consumerDataId;
        /**
         * Null asks for the first page; any other value is the token from the previous reply.
         */
        private final String nextToken;
        /**
         * Keys match the variables of queryDocument; a null value is still stored as an entry.
         */
        private final transient Map<String, Object> valueMap = new LinkedHashMap<String, Object>();

        /**
         * Fills valueMap in a fixed order, consumerDataId then nextToken, and stores both even
         * when null, so the map always has exactly these two keys.
         */
        Variables(final String consumerDataId, final String nextToken) {
            this.consumerDataId = consumerDataId;
            this.valueMap.put("consumerDataId", consumerDataId);
            this.nextToken = nextToken;
            this.valueMap.put("nextToken", nextToken);
        }

        @Override
        public Map<String, Object> valueMap() {
            // Read-only view; valueMap is filled only in the constructor.
            return Collections.unmodifiableMap(this.valueMap);
        }

        @Override
        public InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                @Override
                public void marshal(final InputFieldWriter writer) throws IOException {
                    // Writes both variables as strings, in the same order as valueMap.
                    writer.writeString("consumerDataId", Variables.this.consumerDataId);
                    writer.writeString("nextToken", Variables.this.nextToken);
                }
            };
        }
    }

    public static final class Builder {
        private String consumerDataId;
        private String nextToken;

        /**
         * Package-private; code outside this package starts with builder().
         */
        Builder() {
        }

        public Builder consumerDataId(final String consumerDataId) {
            this.consumerDataId = consumerDataId;
            return this;
        }

        public Builder nextToken(final String nextToken) {
            this.nextToken = nextToken;
            return this;
        }

        public ListMessagesByIdQuery build() {
            // No checks are made, so unset fields stay null and go out as null variables.
            return new ListMessagesByIdQuery(this.consumerDataId, this.nextToken);
        }
    }

    /**
     * Example: builder().consumerDataId("a").build() gives a valueMap of {"consumerDataId": "a",
     * "nextToken": null}, which requests the first page. Building again with nextToken set to the
     * previous reply's nextToken() requests the next page.
     */
    public ListMessagesByIdQuery(final String consumerDataId, final String nextToken) {
        this.variables = new Variables(consumerDataId, nextToken);
    }

    @Override
    public String operationId() {
        // SHA-256 of the exact text of queryDocument; change both together.
        return "c8fb187af4191068df0306e836c6e289b6651e7b79c9f42082376666b37b8ca8";
    }

    @Override
    public String queryDocument() {
        // sortDirection: DESC is fixed in the query text rather than passed as a variable, so
        // callers cannot choose the order. The fragment also selects a nested attachment object
        // with its own __typename.
        return "query ListMessagesById($consumerDataId: String, $nextToken: String) {\n  listMessagesById(consumerDataId: $consumerDataId, sortDirection: DESC, nextToken: $nextToken) {\n    __typename\n    items {\n      __typename\n      ...textMessage\n    }\n    nextToken\n  }\n}\nfragment textMessage on TextMessage {\n  __typename\n  id\n  createdAt\n  incarcerateId\n  contactId\n  msgContent\n  msgStatus\n  sender\n  statusReason\n  consumerDataId\n  accountId\n  contactDeviceType\n  contactLanguage\n  msgType\n  costUnits\n  incarcerateDeviceType\n  incarcerateDeviceId\n  incarcerateLanguage\n  billingContractId\n  _version\n  _deleted\n  _lastChangedAt\n  updatedAt\n  attachment {\n    __typename\n    s3Key\n    thumbnailS3Key\n    displayName\n    id\n  }\n}";
    }

    @Override
    public Data wrapData(final Data data) {
        // Data is both the raw and the wrapped type, so it is returned unchanged.
        return data;
    }

    @Override
    public Variables variables() {
        return this.variables;
    }

    @Override
    public ResponseFieldMapper<Data> responseFieldMapper() {
        // A new mapper on each call; it keeps no state from earlier replies.
        return new Data.Mapper();
    }

    @Override
    public OperationName name() {
        return OPERATION_NAME;
    }

    public static Builder builder() {
        // Both fields start null, so calling build() right away asks for the first page with a
        // null consumerDataId.
        return new Builder();
    }
}
