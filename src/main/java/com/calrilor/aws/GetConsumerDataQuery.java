/*
 * Sends the getConsumerData query for one id and maps the reply into typed objects. A caller makes
 * it through builder() or the constructor, and both reject a null id. Apollo then sends
 * queryDocument with the Variables map and reads the reply with the mapper from
 * responseFieldMapper. That mapper goes from Data to GetConsumerData, which reads __typename and
 * then, if the typename fits, maps the same object through the ConsumerData fragment mapper. The
 * marshallers follow the same path to write the result back out.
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

import com.calrilor.aws.fragment.ConsumerData;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Apollo query that fetches one ConsumerData record by its id. Data is both the raw and the
 * wrapped result type, so wrapData returns its argument unchanged.
 */
public final class GetConsumerDataQuery implements Query<GetConsumerDataQuery.Data, GetConsumerDataQuery.Data, GetConsumerDataQuery.Variables> {
    /**
     * Shared instance whose name matches the query name in queryDocument.
     */
    private static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            return "GetConsumerData";
        }
    };
    /**
     * Set once in the constructor; variables() always returns this same instance.
     */
    private final Variables variables;

    public static class GetConsumerData {
        /**
         * Index 0 is __typename, index 1 the ConsumerData fragment; the mapper and the marshaller rely
         * on this order.
         */
        static final ResponseField[] $responseFields = {ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()), ResponseField.forFragment("__typename", "__typename", Arrays.asList("ConsumerData"))};
        /**
         * Never null, because the constructor rejects a null typename.
         */
        final String __typename;
        /**
         * Holds the fragment view of this object and is never null once the object is constructed.
         */
        private final Fragments fragments;

        public static final class Mapper implements ResponseFieldMapper<GetConsumerData> {
            /**
             * Built once per mapper and reused for each object it reads.
             */
            final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

            @Override
            public GetConsumerData map(final ResponseReader responseReader) {
                final String typename = responseReader.readString($responseFields[0]);
                // readConditional passes the object's __typename as conditionalType, and
                // Fragments.Mapper uses it to decide whether the ConsumerData fragment applies.
                final Fragments fragments = responseReader.readConditional($responseFields[1], new ResponseReader.ConditionalTypeReader<Fragments>() {
                    @Override
                    public Fragments read(final String conditionalType, final ResponseReader reader) {
                        return Mapper.this.fragmentsFieldMapper.map(reader, conditionalType);
                    }
                });
                return new GetConsumerData(typename, fragments);
            }
        }

        /**
         * Both arguments are checked, so a missing typename or a fragment that did not apply stops
         * the mapping with an exception.
         */
        public GetConsumerData(final String __typename, final Fragments fragments) {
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
                    writer.writeString($responseFields[0], GetConsumerData.this.__typename);
                    // The fragment writes its fields into the same writer, beside __typename.
                    GetConsumerData.this.fragments.marshaller().marshal(writer);
                }
            };
        }

        public static class Fragments {
            final ConsumerData consumerData;

            /**
             * The non-null check here turns a non-matching typename into a failure, because
             * Fragments.Mapper passes null in that case.
             */
            public Fragments(final ConsumerData consumerData) {
                this.consumerData = Utils.checkNotNull(consumerData, "consumerData == null");
            }

            public ConsumerData consumerData() {
                return this.consumerData;
            }

            public ResponseFieldMarshaller marshaller() {
                // Delegates entirely to the fragment, so the fields written are the ones the
                // ConsumerData fragment holds.
                return this.consumerData.marshaller();
            }

            public static final class Mapper {
                /**
                 * One fragment mapper per Fragments.Mapper, reused across reads.
                 */
                final ConsumerData.Mapper consumerDataFieldMapper = new ConsumerData.Mapper();

                /**
                 * A typename outside ConsumerData.POSSIBLE_TYPES leaves the fragment null, so the
                 * Fragments constructor throws and the object fails to map.
                 */
                public Fragments map(final ResponseReader reader, final String typename) {
                    ConsumerData consumerData = null;
                    // Example: if POSSIBLE_TYPES contains the typename from the reply, the
                    // fragment fields are read from the same reader that read __typename;
                    // otherwise nothing is read and consumerData stays null.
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
        static final ResponseField[] $responseFields = {ResponseField.forObject("getConsumerData", "getConsumerData", new UnmodifiableMapBuilder<String, Object>(1).put("id", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "id").build()).build(), true, Collections.emptyList())};
        /**
         * May be null, since the field is declared optional (the fourth argument is true) and the
         * constructor does not check it; callers must test getConsumerData() before use.
         */
        final GetConsumerData getConsumerData;

        public static final class Mapper implements ResponseFieldMapper<Data> {
            /**
             * Reused for every reply this mapper reads.
             */
            final GetConsumerData.Mapper getConsumerDataFieldMapper = new GetConsumerData.Mapper();

            @Override
            public Data map(final ResponseReader responseReader) {
                // Whatever readObject yields, null included, goes into Data unchanged.
                return new Data(responseReader.readObject($responseFields[0], new ResponseReader.ObjectReader<GetConsumerData>() {
                    @Override
                    public GetConsumerData read(final ResponseReader reader) {
                        return Mapper.this.getConsumerDataFieldMapper.map(reader);
                    }
                }));
            }
        }

        public Data(final GetConsumerData getConsumerData) {
            this.getConsumerData = getConsumerData;
        }

        public GetConsumerData getConsumerData() {
            return this.getConsumerData;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(final ResponseWriter writer) {
                    // With no result, the field is written as a null object rather than omitted.
                    writer.writeObject($responseFields[0], Data.this.getConsumerData != null ? Data.this.getConsumerData.marshaller() : null);
                }
            };
        }
    }

    public static final class Variables extends Operation.Variables {
        /**
         * Not checked here, because the query constructor has already rejected a null id.
         */
        private final String id;
        /**
         * Keys match the variables of queryDocument; a null value is still stored as an entry.
         */
        private final transient Map<String, Object> valueMap = new LinkedHashMap<String, Object>();

        /**
         * Puts the id into valueMap under the key "id", the name of the $id variable in
         * queryDocument.
         */
        Variables(final String id) {
            this.id = id;
            this.valueMap.put("id", id);
        }

        @Override
        public Map<String, Object> valueMap() {
            // Read-only view over valueMap, which is filled only in the constructor.
            return Collections.unmodifiableMap(this.valueMap);
        }

        @Override
        public InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                @Override
                public void marshal(final InputFieldWriter writer) throws IOException {
                    // Writes "id" as a string even though the declared type is ID!, which is how
                    // this marshaller passes the ID scalar.
                    writer.writeString("id", Variables.this.id);
                }
            };
        }
    }

    public static final class Builder {
        private String id;

        /**
         * Package-private; outside this package, builder() is the way to get one.
         */
        Builder() {
        }

        public Builder id(final String id) {
            this.id = id;
            return this;
        }

        public GetConsumerDataQuery build() {
            // Fails with "id == null" when id() was never called or was given null.
            Utils.checkNotNull(this.id, "id == null");
            return new GetConsumerDataQuery(this.id);
        }
    }

    /**
     * Example: new GetConsumerDataQuery("42").variables().valueMap() is {"id": "42"}, while new
     * GetConsumerDataQuery(null) throws at once.
     */
    public GetConsumerDataQuery(final String id) {
        Utils.checkNotNull(id, "id == null");
        this.variables = new Variables(id);
    }

    @Override
    public String operationId() {
        // SHA-256 of the exact text of queryDocument; change both together.
        return "d4d9354385c6291471066381bcea11d5d67bc6f12d6fc6e9a8073f83937b642d";
    }

    @Override
    public String queryDocument() {
        // Selects __typename and spreads the consumerData fragment. The fragment's field list is
        // written out in full here and appears with the same text in MarkConsumerDataReadMutation.
        return "query GetConsumerData($id: ID!) {\n  getConsumerData(id: $id) {\n    __typename\n    ...consumerData\n  }\n}\nfragment consumerData on ConsumerData {\n  __typename\n  id\n  dataType\n  contactId\n  contactFirstNm\n  contactLastNm\n  contactEmail\n  phoneNumber\n  incarcerateId\n  incarcerateFirstNm\n  incarcerateLastNm\n  incarcerateAccountNum\n  contractId\n  contractNm\n  blockType\n  ruleAddedBy\n  ruleData\n  balance\n  billingBalance\n  billingContractId\n  siteId\n  accountId\n  ctNewMsg\n  ctlastMsgTs\n  inlastMsgTs\n  inNewMsg\n  _version\n  _deleted\n  _lastChangedAt\n  createdAt\n  updatedAt\n}";
    }

    @Override
    public Data wrapData(final Data data) {
        // Returns the argument unchanged.
        return data;
    }

    @Override
    public Variables variables() {
        return this.variables;
    }

    @Override
    public ResponseFieldMapper<Data> responseFieldMapper() {
        // A new mapper on each call, holding only nested mappers and no state from one reply to
        // the next.
        return new Data.Mapper();
    }

    @Override
    public OperationName name() {
        // Returns the shared constant rather than a new object.
        return OPERATION_NAME;
    }

    public static Builder builder() {
        // Starts with id unset, so build() fails unless id() is given a non-null value.
        return new Builder();
    }
}
