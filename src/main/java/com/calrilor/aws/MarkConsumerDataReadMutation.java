/*
 * Sends the markConsumerDataRead mutation for one ConsumerData id and maps the updated record the
 * server returns. Its shape matches GetConsumerDataQuery: the reply object is read as __typename
 * plus the ConsumerData fragment chosen by that typename, and a Data wrapper holds the result,
 * which may be null. A caller builds it with a non-null id through builder() or the constructor.
 * Apollo sends queryDocument with the Variables map and reads the reply with responseFieldMapper,
 * and the marshallers write the same fields back out in the same order.
 */
package com.calrilor.aws;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;

import com.calrilor.aws.fragment.ConsumerData;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Apollo mutation that marks a ConsumerData record as read by the contact and returns the
 * updated record.
 */
public final class MarkConsumerDataReadMutation implements Mutation<MarkConsumerDataReadMutation.Data, MarkConsumerDataReadMutation.Data, MarkConsumerDataReadMutation.Variables> {
    /**
     * Shared instance whose name matches the mutation name in queryDocument.
     */
    private static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            return "MarkConsumerDataRead";
        }
    };
    /**
     * Set once in the constructor; variables() returns it unchanged.
     */
    private final Variables variables;

    public static class MarkConsumerDataRead {
        /**
         * Index 0 is __typename, index 1 the ConsumerData fragment; the mapper and the marshaller rely
         * on this order.
         */
        static final ResponseField[] $responseFields = {ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()), ResponseField.forFragment("__typename", "__typename", Arrays.asList("ConsumerData"))};
        /**
         * Never null, because the constructor checks it.
         */
        final String __typename;
        /**
         * Wraps the fragment view of the updated record and is never null once the object is
         * constructed.
         */
        private final Fragments fragments;

        public static final class Mapper implements ResponseFieldMapper<MarkConsumerDataRead> {
            /**
             * Built once per mapper and reused for each object it reads.
             */
            final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

            @Override
            public MarkConsumerDataRead map(final ResponseReader responseReader) {
                final String typename = responseReader.readString($responseFields[0]);
                // readConditional passes the object's __typename as conditionalType, which
                // Fragments.Mapper tests against ConsumerData.POSSIBLE_TYPES.
                final Fragments fragments = responseReader.readConditional($responseFields[1], new ResponseReader.ConditionalTypeReader<Fragments>() {
                    @Override
                    public Fragments read(final String conditionalType, final ResponseReader reader) {
                        return Mapper.this.fragmentsFieldMapper.map(reader, conditionalType);
                    }
                });
                return new MarkConsumerDataRead(typename, fragments);
            }
        }

        /**
         * Throws on a null typename or fragment, so a reply whose type does not match the fragment
         * fails to map.
         */
        public MarkConsumerDataRead(final String __typename, final Fragments fragments) {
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
                    // Writes the typename first and then the fragment's fields into the same
                    // writer, mirroring the read order.
                    writer.writeString($responseFields[0], MarkConsumerDataRead.this.__typename);
                    // The fragment writes its fields into the same writer, beside __typename.
                    MarkConsumerDataRead.this.fragments.marshaller().marshal(writer);
                }
            };
        }

        public static class Fragments {
            final ConsumerData consumerData;

            public Fragments(final ConsumerData consumerData) {
                // This check turns the null from a non-matching typename into a mapping failure.
                this.consumerData = Utils.checkNotNull(consumerData, "consumerData == null");
            }

            public ConsumerData consumerData() {
                return this.consumerData;
            }

            public ResponseFieldMarshaller marshaller() {
                // Writes exactly the fields that the ConsumerData fragment holds.
                return this.consumerData.marshaller();
            }

            public static final class Mapper {
                final ConsumerData.Mapper consumerDataFieldMapper = new ConsumerData.Mapper();

                /**
                 * A typename outside ConsumerData.POSSIBLE_TYPES leaves the fragment null, so the
                 * Fragments constructor throws and the object fails to map.
                 */
                public Fragments map(final ResponseReader reader, final String typename) {
                    ConsumerData consumerData = null;
                    // Example: a typename found in POSSIBLE_TYPES makes the fragment read from the
                    // same reader as __typename; any other typename leaves consumerData null.
                    if (ConsumerData.POSSIBLE_TYPES.contains(typename)) {
                        consumerData = this.consumerDataFieldMapper.map(reader);
                    }
                    return new Fragments(consumerData);
                }
            }
        }
    }

    public static class Data implements Operation.Data {
        /**
         * The id argument takes the variable of the same name, as in queryDocument.
         */
        static final ResponseField[] $responseFields = {ResponseField.forObject("markConsumerDataRead", "markConsumerDataRead", new UnmodifiableMapBuilder<String, Object>(1).put("id", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "id").build()).build(), true, Collections.emptyList())};
        /**
         * May be null, as the field is declared optional and the constructor does not check it;
         * callers must test markConsumerDataRead() first.
         */
        final MarkConsumerDataRead markConsumerDataRead;

        public static final class Mapper implements ResponseFieldMapper<Data> {
            /**
             * Reused for every reply this mapper reads.
             */
            final MarkConsumerDataRead.Mapper markConsumerDataReadFieldMapper = new MarkConsumerDataRead.Mapper();

            @Override
            public Data map(final ResponseReader responseReader) {
                // Whatever readObject yields, null included, is stored in Data as is.
                return new Data(responseReader.readObject($responseFields[0], new ResponseReader.ObjectReader<MarkConsumerDataRead>() {
                    @Override
                    public MarkConsumerDataRead read(final ResponseReader reader) {
                        return Mapper.this.markConsumerDataReadFieldMapper.map(reader);
                    }
                }));
            }
        }

        public Data(final MarkConsumerDataRead markConsumerDataRead) {
            this.markConsumerDataRead = markConsumerDataRead;
        }

        public MarkConsumerDataRead markConsumerDataRead() {
            return this.markConsumerDataRead;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(final ResponseWriter writer) {
                    // With no result, the field is written as a null object rather than omitted.
                    writer.writeObject($responseFields[0], Data.this.markConsumerDataRead != null ? Data.this.markConsumerDataRead.marshaller() : null);
                }
            };
        }
    }

    public static final class Variables extends Operation.Variables {
        private final String id;
        /**
         * Keys match the variables of queryDocument; a null value is still stored as an entry.
         */
        private final transient Map<String, Object> valueMap = new LinkedHashMap<String, Object>();

        /**
         * Not checked for null here, since the mutation constructor has already rejected null. The
         * id goes under the key "id", which matches $id in queryDocument.
         */
        Variables(final String id) {
            this.id = id;
            this.valueMap.put("id", id);
        }

        @Override
        public Map<String, Object> valueMap() {
            // Read-only view over a map that is filled only in the constructor.
            return Collections.unmodifiableMap(this.valueMap);
        }

        @Override
        public InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                @Override
                public void marshal(final InputFieldWriter writer) throws IOException {
                    // Sends the ID! variable as a plain string, under the same key as in valueMap.
                    writer.writeString("id", Variables.this.id);
                }
            };
        }
    }

    public static final class Builder {
        private String id;

        /**
         * Package-private; outside this package, use builder().
         */
        Builder() {
        }

        public Builder id(final String id) {
            this.id = id;
            return this;
        }

        public MarkConsumerDataReadMutation build() {
            // Fails with "id == null" when id() was not called or was given null.
            Utils.checkNotNull(this.id, "id == null");
            return new MarkConsumerDataReadMutation(this.id);
        }
    }

    /**
     * Example: new MarkConsumerDataReadMutation("7") has a valueMap of {"id": "7"}, while a null
     * id throws before Variables is built.
     */
    public MarkConsumerDataReadMutation(final String id) {
        Utils.checkNotNull(id, "id == null");
        this.variables = new Variables(id);
    }

    @Override
    public String operationId() {
        // SHA-256 of the exact text of queryDocument; change both together.
        return "dec02166168d1da2cbb6a8e15902ba35c7afd087b4403169efb6a3b961a26afb";
    }

    @Override
    public String queryDocument() {
        // Unlike the delete mutation, which asks only for the id, this selects the full
        // consumerData fragment, using the same fragment text as GetConsumerDataQuery.
        return "mutation MarkConsumerDataRead($id: ID!) {\n  markConsumerDataRead(id: $id) {\n    __typename\n    ...consumerData\n  }\n}\nfragment consumerData on ConsumerData {\n  __typename\n  id\n  dataType\n  contactId\n  contactFirstNm\n  contactLastNm\n  contactEmail\n  phoneNumber\n  incarcerateId\n  incarcerateFirstNm\n  incarcerateLastNm\n  incarcerateAccountNum\n  contractId\n  contractNm\n  blockType\n  ruleAddedBy\n  ruleData\n  balance\n  billingBalance\n  billingContractId\n  siteId\n  accountId\n  ctNewMsg\n  ctlastMsgTs\n  inlastMsgTs\n  inNewMsg\n  _version\n  _deleted\n  _lastChangedAt\n  createdAt\n  updatedAt\n}";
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
        // A new mapper on each call, with no state kept between replies.
        return new Data.Mapper();
    }

    @Override
    public OperationName name() {
        // Returns the shared constant.
        return OPERATION_NAME;
    }

    public static Builder builder() {
        // id starts unset, so build() throws unless id() is given a non-null value.
        return new Builder();
    }
}
