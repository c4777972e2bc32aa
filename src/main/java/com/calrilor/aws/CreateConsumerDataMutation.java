/*
 * Defines a GraphQL mutation for the Apollo Android client that creates one consumer data record
 * and turns the server's reply into typed objects. A caller gets an instance from builder() or the
 * public constructor; the required input and the optional condition go into Variables, which both
 * marshals them as GraphQL variables and exposes them as an ordered map. The client sends
 * queryDocument() with those variables, then reads the reply through responseFieldMapper():
 * Data.Mapper reads the createConsumerData object, whose Mapper reads __typename and hands the
 * rest to Fragments.Mapper to build the consumerData fragment. Each response class caches its hash
 * code and string form after first use.
 */
package com.calrilor.aws;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Data serves as both the raw and the wrapped result type, so wrapData can return its argument
 * unchanged; Variables carries the arguments sent with the request.
 */
public final class CreateConsumerDataMutation implements Mutation<CreateConsumerDataMutation.Data, CreateConsumerDataMutation.Data, CreateConsumerDataMutation.Variables> {
    /**
     * One shared name object; name() returns this same instance for every mutation built from this
     * class.
     */
    private static final OperationName OPERATION_NAME = new OperationName() {
        public String name() {
            return "CreateConsumerData";
        }
    };

    /**
     * Set once in the constructor and never replaced, so each mutation object always sends the
     * same input and condition.
     */
    private final CreateConsumerDataMutation.Variables variables;

    /**
     * Only input can be set here; build() always passes a null condition, so a condition can be
     * supplied only through the public constructor.
     */
    public static final class Builder {
        private com.calrilor.aws.type.CreateConsumerDataInput input;

        /**
         * Package-private, so code outside the package obtains a builder through builder().
         */
        Builder() {
        }

        /**
         * Returns this builder so calls can be chained; a null input is accepted here and only
         * rejected when build() runs.
         */
        public Builder input(com.calrilor.aws.type.CreateConsumerDataInput input) {
            this.input = input;
            return this;
        }

        public CreateConsumerDataMutation build() {
            // Fails at build time with the message given when input was never set or was set to
            // null.
            Utils.checkNotNull(input, "input == null");
            return new CreateConsumerDataMutation(input, (com.calrilor.aws.type.ModelConsumerDataConditionInput)null);
        }
    }

    /**
     * Keeps the operation arguments in two forms: typed fields that marshaller() writes, and a
     * name-keyed map that valueMap() exposes.
     */
    public static final class Variables
            extends Operation.Variables {
        private final com.calrilor.aws.type.CreateConsumerDataInput input;

        private final com.calrilor.aws.type.ModelConsumerDataConditionInput condition;

        /**
         * LinkedHashMap keeps the entries in insertion order, input before condition; transient
         * leaves the map out of Java serialization.
         */
        private final transient Map<String, Object> valueMap = new LinkedHashMap<String, Object>();

        Variables(com.calrilor.aws.type.CreateConsumerDataInput input, com.calrilor.aws.type.ModelConsumerDataConditionInput condition) {
            this.input = input;

            this.condition = condition;
            // The condition key is stored even when its value is null, so the map always holds
            // both keys.
            valueMap.put("input", input);
            valueMap.put("condition", condition);
        }

        public InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                public void marshal(InputFieldWriter writer) throws IOException {
                    // input is written without a null test; it relies on the outer constructor
                    // having rejected a null input before this object was built.
                    writer.writeObject("input", input.marshaller());
                    // a null condition is written as null
                    writer.writeObject("condition", condition != null ? condition.marshaller() : null);
                }
            };
        }

        /**
         * Returns a read-only view of the live map, so callers can read the arguments but cannot
         * add, change or remove them.
         */
        public Map<String, Object> valueMap() {
            return Collections.unmodifiableMap(valueMap);
        }
    }

    /**
     * Top-level response holder; its one field may be null because the response field is declared
     * optional.
     */
    public static class Data
            implements Operation.Data {
        /**
         * Describes the single response field: name createConsumerData, arguments bound to the
         * variables named input and condition, optional set to true, and no conditions. Mapper and
         * marshaller both use position 0 of this array.
         */
        static final ResponseField[] $responseFields = {
                ResponseField.forObject("createConsumerData","createConsumerData",new UnmodifiableMapBuilder(2).put("input",new UnmodifiableMapBuilder(2).put("kind","Variable").put("variableName","input").build()).put("condition",new UnmodifiableMapBuilder(2).put("kind","Variable").put("variableName","condition").build()).build(),true,Collections.emptyList())
        };

        /**
         * Null when the server returns no object for the mutation field; every method of Data
         * tests for that case.
         */
        final com.calrilor.aws.CreateConsumerDataMutation.CreateConsumerData createConsumerData;

        /**
         * Lazily filled cache of toString(); volatile so a value written by one thread is seen by
         * others, and a race only makes two threads build the same text.
         */
        private volatile String $toString;

        private volatile int $hashCode;

        private volatile boolean $hashCodeMemoized;

        /**
         * Accepts null, unlike the nested constructors, which reject it.
         */
        public Data(com.calrilor.aws.CreateConsumerDataMutation.CreateConsumerData createConsumerData) {
            this.createConsumerData = createConsumerData;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                public void marshal(ResponseWriter writer) {
                    // Writes a null object when createConsumerData is null, otherwise delegates to
                    // the nested object's marshaller.
                    writer.writeObject($responseFields[0],createConsumerData != null?createConsumerData.marshaller():null);
                }
            };
        }

        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof Data) {
                Data that = (Data) o;
                // Two Data values are equal when both fields are null or when the fields are
                // equal.
                return ((this.createConsumerData == null) ? (that.createConsumerData == null) : this.createConsumerData.equals(that.createConsumerData));
            }
            return false;
        }

        public int hashCode() {
            if (!$hashCodeMemoized) {
                // Worked example: h becomes 1000003 after the multiply; a null field XORs in 0 and
                // leaves 1000003, otherwise the field's hash is mixed in.
                int h = 1;
                h *= 1000003;
                h ^= ((createConsumerData == null) ? 0 : createConsumerData.hashCode());
                // The hash is stored before the flag is set; since both are volatile, a thread
                // that sees the flag true also sees the stored hash.
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        public String toString() {
            // Built on first call only; the field is final, so the text is never rebuilt.
            if ($toString == null) {
                $toString = "Data{"
                        + "createConsumerData=" + createConsumerData
                        + "}";
            }
            return $toString;
        }

        public static final class Mapper
                implements ResponseFieldMapper {
            /**
             * One nested mapper per Mapper instance, reused for every map call on it.
             */
            final com.calrilor.aws.CreateConsumerDataMutation.CreateConsumerData.Mapper createConsumerDataFieldMapper = new com.calrilor.aws.CreateConsumerDataMutation.CreateConsumerData.Mapper();

            public CreateConsumerDataMutation.Data map(ResponseReader reader) {
                // readObject passes a reader positioned on the createConsumerData object to the
                // ObjectReader below; the result may be null since the field is optional.
                final com.calrilor.aws.CreateConsumerDataMutation.CreateConsumerData createConsumerData = (com.calrilor.aws.CreateConsumerDataMutation.CreateConsumerData) reader.readObject($responseFields[0],new ResponseReader.ObjectReader() {
                    public com.calrilor.aws.CreateConsumerDataMutation.CreateConsumerData read(ResponseReader reader) {
                        return createConsumerDataFieldMapper.map(reader);
                    }
                });
                return new CreateConsumerDataMutation.Data(createConsumerData);
            }
        }
    }

    public static class CreateConsumerData {
        /**
         * Position 0 reads __typename as a required string; position 1 is the fragment field,
         * whose type-condition list holds the single type name ConsumerData.
         */
        static final ResponseField[] $responseFields = {
                ResponseField.forString("__typename","__typename",null,false,Collections.emptyList()),ResponseField.forFragment("__typename","__typename",Arrays.asList(new String[] {"ConsumerData"}))
        };

        /**
         * The concrete type name the server reported for this object.
         */
        final String __typename;

        /**
         * Holds the parsed consumerData fragment; the record's fields live inside that fragment
         * object, not on this class.
         */
        private final com.calrilor.aws.CreateConsumerDataMutation.CreateConsumerData.Fragments fragments;

        private volatile String $toString;

        private volatile int $hashCode;

        private volatile boolean $hashCodeMemoized;

        public CreateConsumerData(String __typename, com.calrilor.aws.CreateConsumerDataMutation.CreateConsumerData.Fragments fragments) {
            // Both fields pass through Utils.checkNotNull. equals and hashCode call methods on them without
            // null tests, so both fields must be non-null.
            this.__typename = (String) Utils.checkNotNull(__typename, "__typename == null");
            this.fragments = (com.calrilor.aws.CreateConsumerDataMutation.CreateConsumerData.Fragments) Utils.checkNotNull(fragments, "fragments == null");
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                public void marshal(ResponseWriter writer) {
                    // __typename is written first, then the fragment writes its own fields into
                    // the same writer, so the output is one flat object.
                    writer.writeString($responseFields[0],__typename);
                    fragments.marshaller().marshal(writer);
                }
            };
        }

        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof CreateConsumerDataMutation.CreateConsumerData) {
                CreateConsumerDataMutation.CreateConsumerData that = (CreateConsumerDataMutation.CreateConsumerData) o;
                // Both comparisons run without null tests, relying on the constructor's checks.
                return ((this.__typename.equals(that.__typename))    && (this.fragments.equals(that.fragments)));
            }
            return false;
        }

        public int hashCode() {
            if (!$hashCodeMemoized) {
                // Same scheme as Data.hashCode over two fields: h = (1 * 1000003) ^
                // hash(__typename), then h = (h * 1000003) ^ hash(fragments), so swapping the
                // field order would change the result.
                int h = 1;
                h *= 1000003;
                h ^= this.__typename.hashCode();
                h *= 1000003;
                h ^= this.fragments.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        public String toString() {
            if ($toString == null) {
                $toString = "CreateConsumerData{"
                        + "__typename=" + __typename + ", "
                        + "fragments=" + fragments
                        + "}";
            }
            return $toString;
        }

        /**
         * Wraps the fragment named in the query's ...consumerData spread.
         */
        public static class Fragments {
            final com.calrilor.aws.fragment.ConsumerData consumerData;

            private volatile String $toString;

            private volatile int $hashCode;

            private volatile boolean $hashCodeMemoized;

            public Fragments(com.calrilor.aws.fragment.ConsumerData consumerData) {
                // A null fragment is rejected here with the message given.
                this.consumerData = (com.calrilor.aws.fragment.ConsumerData) Utils.checkNotNull(consumerData, "consumerData == null");
            }

            public ResponseFieldMarshaller marshaller() {
                return new ResponseFieldMarshaller() {
                    public void marshal(ResponseWriter writer) {
                        final ResponseFieldMarshaller $fieldMarshaller = consumerData != null?consumerData.marshaller():null;
                        if ($fieldMarshaller != null) {
                            $fieldMarshaller.marshal(writer);
                        }
                    }
                };
            }

            public boolean equals(Object o) {
                if (o == this) {
                    return true;
                }
                if (o instanceof CreateConsumerDataMutation.CreateConsumerData.Fragments) {
                    CreateConsumerDataMutation.CreateConsumerData.Fragments that = (CreateConsumerDataMutation.CreateConsumerData.Fragments) o;
                    // Equality depends only on the wrapped fragment.
                    return ((this.consumerData.equals(that.consumerData)) );
                }
                return false;
            }

            public int hashCode() {
                if (!$hashCodeMemoized) {
                    int h = 1;
                    h *= 1000003;
                    h ^= this.consumerData.hashCode();
                    $hashCode = h;
                    $hashCodeMemoized = true;
                }
                return $hashCode;
            }

            public String toString() {
                if ($toString == null) {
                    $toString = "Fragments{"
                            + "consumerData=" + consumerData
                            + "}";
                }
                return $toString;
            }

            /**
             * Not a ResponseFieldMapper: map takes the conditional type name as a second argument
             * so it can decide whether the fragment applies.
             */
            public static final class Mapper {
                final com.calrilor.aws.fragment.ConsumerData.Mapper consumerDataFieldMapper = new com.calrilor.aws.fragment.ConsumerData.Mapper();

                public CreateConsumerDataMutation.CreateConsumerData.Fragments map(ResponseReader reader, String conditionalType) {
                    // The fragment is parsed only when the given type name is one of the
                    // fragment's POSSIBLE_TYPES; for any other type name null is passed on.
                    final com.calrilor.aws.fragment.ConsumerData consumerData = com.calrilor.aws.fragment.ConsumerData.POSSIBLE_TYPES.contains(conditionalType)?consumerDataFieldMapper.map(reader):null;
                    return new CreateConsumerDataMutation.CreateConsumerData.Fragments(consumerData);
                }
            }
        }

        /**
         * Maps one createConsumerData object in a fixed order: __typename first, then the fragment
         * field, then the constructor.
         */
        public static final class Mapper
                implements ResponseFieldMapper {
            final com.calrilor.aws.CreateConsumerDataMutation.CreateConsumerData.Fragments.Mapper fragmentsFieldMapper = new com.calrilor.aws.CreateConsumerDataMutation.CreateConsumerData.Fragments.Mapper();

            public CreateConsumerDataMutation.CreateConsumerData map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                // readConditional calls the reader below with the type name for this object and a
                // reader for its fields; the fragments mapper uses that name to choose what to
                // parse.
                final com.calrilor.aws.CreateConsumerDataMutation.CreateConsumerData.Fragments fragments = (com.calrilor.aws.CreateConsumerDataMutation.CreateConsumerData.Fragments) reader.readConditional($responseFields[1],new ResponseReader.ConditionalTypeReader() {
                    public com.calrilor.aws.CreateConsumerDataMutation.CreateConsumerData.Fragments read(String conditionalType, ResponseReader reader) {
                        return fragmentsFieldMapper.map(reader,conditionalType);
                    }
                });
                return new CreateConsumerDataMutation.CreateConsumerData(__typename,fragments);
            }
        }
    }

    /**
     * input must not be null and is checked here; condition is optional.
     */
    public CreateConsumerDataMutation(com.calrilor.aws.type.CreateConsumerDataInput input, com.calrilor.aws.type.ModelConsumerDataConditionInput condition) {
        Utils.checkNotNull(input, "input == null");
        variables = new CreateConsumerDataMutation.Variables(input,condition);
    }

    /**
     * Returns the shared OPERATION_NAME instance rather than a new object.
     */
    public OperationName name() {
        return OPERATION_NAME;
    }

    /**
     * Fixed identifier paired with the text in queryDocument(); the two are kept as a pair, so
     * edit them together.
     */
    public String operationId() {
        return "71fee7c00a0455a692d3abeb5ac0f6921dc72272f6ccd7552bbd4b31d16042a5";
    }

    /**
     * GraphQL text sent to the server: it passes $input (required) and $condition (optional)
     * through to createConsumerData and selects __typename plus the consumerData fragment, whose
     * field list sets what the server returns for the fragment to parse.
     */
    public String queryDocument() {
        return "mutation CreateConsumerData($input: CreateConsumerDataInput!, $condition: ModelConsumerDataConditionInput) {\n  createConsumerData(input: $input, condition: $condition) {\n    __typename\n    ...consumerData\n  }\n}\nfragment consumerData on ConsumerData {\n  __typename\n  id\n  dataType\n  contactId\n  contactFirstNm\n  contactLastNm\n  contactEmail\n  phoneNumber\n  incarcerateId\n  incarcerateFirstNm\n  incarcerateLastNm\n  incarcerateAccountNum\n  contractId\n  contractNm\n  blockType\n  ruleAddedBy\n  ruleData\n  balance\n  billingBalance\n  billingContractId\n  siteId\n  accountId\n  ctNewMsg\n  ctlastMsgTs\n  inlastMsgTs\n  inNewMsg\n  _version\n  _deleted\n  _lastChangedAt\n  createdAt\n  updatedAt\n}";
    }

    /**
     * Returns the instance built in the constructor, not a copy.
     */
    public CreateConsumerDataMutation.Variables variables() {
        return variables;
    }

    public ResponseFieldMapper responseFieldMapper() {
        // A new mapper on each call; its nested mappers are created with it.
        return new CreateConsumerDataMutation.Data.Mapper();
    }

    public CreateConsumerDataMutation.Data wrapData(CreateConsumerDataMutation.Data data) {
        // Identity, because the raw and the wrapped result types are both Data.
        return data;
    }

    public static CreateConsumerDataMutation.Builder builder() {
        // Entry point for the builder path, since the Builder constructor is package-private.
        return new CreateConsumerDataMutation.Builder();
    }
}
