/*
 * Defines a GraphQL subscription for the Apollo runtime that delivers each newly created
 * ConsumerData record for one contactId. The runtime sends QUERY_DOCUMENT or OPERATION_ID along
 * with Variables, which carries the single contactId argument, and decodes every incoming event
 * through responseFieldMapper. Data.Mapper reads the onCreateConsumerDataWithContactId object and
 * hands it to that type's Mapper. That Mapper reads __typename and then a conditional fragment,
 * and Fragments.Mapper turns the fragment into a ConsumerData. Every result type sets its fields
 * once in its constructor and caches toString and hashCode lazily in volatile fields.
 */
package com.calrilor.aws;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.Subscription;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;
import com.calrilor.aws.fragment.ConsumerData;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class OnCreateConsumerDataWithContactIdSubscription implements Subscription<OnCreateConsumerDataWithContactIdSubscription.Data, OnCreateConsumerDataWithContactIdSubscription.Data, OnCreateConsumerDataWithContactIdSubscription.Variables> {
    /**
     * Fixed identifier that operationId returns unchanged; the runtime can send it in place of the
     * full QUERY_DOCUMENT text.
     */
    private static final String OPERATION_ID = "3276c9c5a5978b0a0639451d429a09ca8276742f524230372062dc4035ead6ec";

    /**
     * Request text sent to the server. The subscription field takes $contactId as a non-null
     * String. The top-level selection asks for __typename beside the fragment because the response
     * mapper reads that name to decide whether the consumerData fragment applies.
     */
    private static final String QUERY_DOCUMENT = "subscription OnCreateConsumerDataWithContactId($contactId: String!) {\n"
        + "  onCreateConsumerDataWithContactId(contactId: $contactId) {\n"
        + "    __typename\n"
        + "    ...consumerData\n"
        + "  }\n"
        + "}\n"
        + "fragment consumerData on ConsumerData {\n"
        + "  __typename\n"
        + "  id\n"
        + "  dataType\n"
        + "  contactId\n"
        + "  contactFirstNm\n"
        + "  contactLastNm\n"
        + "  contactEmail\n"
        + "  phoneNumber\n"
        + "  incarcerateId\n"
        + "  incarcerateFirstNm\n"
        + "  incarcerateLastNm\n"
        + "  incarcerateAccountNum\n"
        + "  contractId\n"
        + "  contractNm\n"
        + "  blockType\n"
        + "  ruleAddedBy\n"
        + "  ruleData\n"
        + "  balance\n"
        + "  billingBalance\n"
        + "  billingContractId\n"
        + "  siteId\n"
        + "  accountId\n"
        + "  ctNewMsg\n"
        + "  ctlastMsgTs\n"
        + "  inlastMsgTs\n"
        + "  inNewMsg\n"
        + "  _version\n"
        + "  _deleted\n"
        + "  _lastChangedAt\n"
        + "  createdAt\n"
        + "  updatedAt\n"
        + "}";

    /**
     * Reported by name(); the string matches the operation name declared in QUERY_DOCUMENT.
     */
    private static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            return "OnCreateConsumerDataWithContactId";
        }
    };

    /**
     * Set once in the constructor and handed out as-is by variables(), so each subscription
     * instance is bound to exactly one contactId.
     */
    private final Variables variables;

    /**
     * contactId is passed to Utils.checkNotNull with the message "contactId == null" before Variables is
     * built, so nothing is stored ahead of that check.
     */
    public OnCreateConsumerDataWithContactIdSubscription(final String contactId) {
        Utils.checkNotNull(contactId, "contactId == null");
        variables = new Variables(contactId);
    }

    @Override
    public String operationId() {
        return OPERATION_ID;
    }

    @Override
    public String queryDocument() {
        return QUERY_DOCUMENT;
    }

    @Override
    public Variables variables() {
        return variables;
    }

    /**
     * Each call builds a new Data.Mapper, and with it a new chain of nested mappers, so mapper
     * instances are not shared between calls.
     */
    @Override
    public ResponseFieldMapper<Data> responseFieldMapper() {
        return new Data.Mapper();
    }

    /**
     * Data is both the raw and the wrapped type in this Subscription's signature, so each decoded
     * payload passes through unchanged.
     */
    @Override
    public Data wrapData(final Data data) {
        return data;
    }

    @Override
    public OperationName name() {
        return OPERATION_NAME;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Offers a named setter for contactId as an alternative to the public constructor; contactId
     * stays null until the setter is called.
     */
    public static final class Builder {
        private String contactId;

        Builder() {
        }

        public Builder contactId(final String contactId) {
            this.contactId = contactId;
            return this;
        }

        public OnCreateConsumerDataWithContactIdSubscription build() {
            // An unset contactId fails here with the same message the constructor uses, before any
            // subscription object is created.
            Utils.checkNotNull(contactId, "contactId == null");
            return new OnCreateConsumerDataWithContactIdSubscription(contactId);
        }
    }

    /**
     * Holds the operation arguments in two forms: valueMap as a read-only map, and marshaller for
     * writing them into the request. Both forms carry only contactId.
     */
    public static final class Variables extends Operation.Variables {
        /**
         * LinkedHashMap keeps insertion order, and transient keeps the map out of Java
         * serialization of this object.
         */
        private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

        private final String contactId;

        Variables(final String contactId) {
            this.contactId = contactId;
            // Filled once here, so valueMap has the single key contactId, which matches the
            // $contactId variable name in QUERY_DOCUMENT.
            valueMap.put("contactId", contactId);
        }

        @Override
        public Map<String, Object> valueMap() {
            // Read-only view over the internal map; callers cannot add or remove arguments through
            // it.
            return Collections.unmodifiableMap(valueMap);
        }

        @Override
        public InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                @Override
                public void marshal(final InputFieldWriter writer) throws IOException {
                    // Written under the same name as the declared variable, so the server binds it
                    // to $contactId.
                    writer.writeString("contactId", contactId);
                }
            };
        }
    }

    /**
     * Top-level payload of one subscription event. Its only field may be null, unlike the nested
     * types, so marshaller, equals and hashCode each guard for null.
     */
    public static class Data implements Operation.Data {
        /**
         * A single object field whose argument map says contactId comes from the variable named
         * contactId rather than from a literal. The true flag marks the field as optional, which
         * is why the Data constructor accepts null.
         */
        static final ResponseField[] $responseFields = {
            ResponseField.forObject("onCreateConsumerDataWithContactId", "onCreateConsumerDataWithContactId", new UnmodifiableMapBuilder(1).put("contactId", new UnmodifiableMapBuilder(2).put("kind", "Variable")
                .put("variableName", "contactId")
                .build())
                .build(), true, Collections.emptyList())
        };

        final OnCreateConsumerDataWithContactId onCreateConsumerDataWithContactId;

        private volatile String $toString;

        private volatile int $hashCode;

        /**
         * Separates a real hash of 0 from a hash not yet computed; it is set only after $hashCode
         * has been stored.
         */
        private volatile boolean $hashCodeMemoized;

        public Data(OnCreateConsumerDataWithContactId onCreateConsumerDataWithContactId) {
            this.onCreateConsumerDataWithContactId = onCreateConsumerDataWithContactId;
        }

        public OnCreateConsumerDataWithContactId onCreateConsumerDataWithContactId() {
            return this.onCreateConsumerDataWithContactId;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    // Writes null for the field when there is no nested object; otherwise the
                    // nested object's own marshaller writes its contents.
                    writer.writeObject($responseFields[0], onCreateConsumerDataWithContactId != null ? onCreateConsumerDataWithContactId.marshaller() : null);
                }
            };
        }

        @Override
        public String toString() {
            if ($toString == null) {
                $toString = "Data{"
                    + "onCreateConsumerDataWithContactId=" + onCreateConsumerDataWithContactId
                    + "}";
            }
            return $toString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof Data) {
                Data that = (Data) o;
                // Equal when both nested objects are null, or when the nested objects are equal by
                // their own equals.
                return (this.onCreateConsumerDataWithContactId == null) ? (that.onCreateConsumerDataWithContactId == null) : this.onCreateConsumerDataWithContactId.equals(that.onCreateConsumerDataWithContactId);
            }
            return false;
        }

        @Override
        public int hashCode() {
            if (!$hashCodeMemoized) {
                // Starts at 1, multiplies by 1000003 and XORs in the nested hash, using 0 for
                // null. With a null field the result is 1 * 1000003 ^ 0 = 1000003.
                int h = 1;
                h *= 1000003;
                h ^= (onCreateConsumerDataWithContactId == null) ? 0 : onCreateConsumerDataWithContactId.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        public static final class Mapper implements ResponseFieldMapper<Data> {
            final OnCreateConsumerDataWithContactId.Mapper onCreateConsumerDataWithContactIdFieldMapper = new OnCreateConsumerDataWithContactId.Mapper();

            @Override
            public Data map(ResponseReader reader) {
                // readObject gives a nested reader to the ObjectReader callback, which defers to
                // the mapper held by this Data.Mapper. Whatever readObject returns is passed to
                // Data unchanged.
                final OnCreateConsumerDataWithContactId onCreateConsumerDataWithContactId = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<OnCreateConsumerDataWithContactId>() {
                    @Override
                    public OnCreateConsumerDataWithContactId read(ResponseReader reader) {
                        return onCreateConsumerDataWithContactIdFieldMapper.map(reader);
                    }
                });
                return new Data(onCreateConsumerDataWithContactId);
            }
        }
    }

    /**
     * The event object: its __typename plus a Fragments holder with the ConsumerData fields. Both
     * parts are required here, while the field that holds this object in Data is optional.
     */
    public static class OnCreateConsumerDataWithContactId {
        /**
         * A non-optional __typename string, then a fragment entry keyed on __typename whose type
         * condition lists only ConsumerData. The reader applies the fragment by checking the value
         * of __typename against that list.
         */
        static final ResponseField[] $responseFields = {
            ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
            ResponseField.forFragment("__typename", "__typename", Arrays.asList("ConsumerData"))
        };

        final String __typename;

        private final Fragments fragments;

        private volatile String $toString;

        private volatile int $hashCode;

        private volatile boolean $hashCodeMemoized;

        /**
         * Both fields pass through Utils.checkNotNull here. equals and hashCode below dereference them
         * without null guards.
         */
        public OnCreateConsumerDataWithContactId(String __typename, Fragments fragments) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.fragments = Utils.checkNotNull(fragments, "fragments == null");
        }

        public Fragments fragments() {
            return this.fragments;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    // __typename is written first, and then the fragment writes its own fields to
                    // the same writer, so both appear at one level of the output object.
                    writer.writeString($responseFields[0], __typename);
                    fragments.marshaller().marshal(writer);
                }
            };
        }

        @Override
        public String toString() {
            if ($toString == null) {
                $toString = "OnCreateConsumerDataWithContactId{"
                    + "__typename=" + __typename + ", "
                    + "fragments=" + fragments
                    + "}";
            }
            return $toString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof OnCreateConsumerDataWithContactId) {
                OnCreateConsumerDataWithContactId that = (OnCreateConsumerDataWithContactId) o;
                return this.__typename.equals(that.__typename)
                    && this.fragments.equals(that.fragments);
            }
            return false;
        }

        @Override
        public int hashCode() {
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                // Same scheme as Data but over two fields: ((1 * 1000003) ^ hash(__typename)) *
                // 1000003 ^ hash(fragments). Changing the field order changes the hash.
                h ^= __typename.hashCode();
                h *= 1000003;
                h ^= fragments.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        /**
         * Holds the fragment data read for this object. The consumerData fragment is the only
         * fragment, and the constructor requires it to be non-null.
         */
        public static class Fragments {
            final ConsumerData consumerData;

            private volatile String $toString;

            private volatile int $hashCode;

            private volatile boolean $hashCodeMemoized;

            public Fragments(ConsumerData consumerData) {
                this.consumerData = Utils.checkNotNull(consumerData, "consumerData == null");
            }

            public ConsumerData consumerData() {
                return this.consumerData;
            }

            public ResponseFieldMarshaller marshaller() {
                return new ResponseFieldMarshaller() {
                    @Override
                    public void marshal(ResponseWriter writer) {
                        if (consumerData != null) {
                            // Fragment fields go straight onto the enclosing writer rather than
                            // under a nested key, matching the spread of ...consumerData in the
                            // query.
                            consumerData.marshaller().marshal(writer);
                        }
                    }
                };
            }

            @Override
            public String toString() {
                if ($toString == null) {
                    $toString = "Fragments{"
                        + "consumerData=" + consumerData
                        + "}";
                }
                return $toString;
            }

            @Override
            public boolean equals(Object o) {
                if (o == this) {
                    return true;
                }
                if (o instanceof Fragments) {
                    Fragments that = (Fragments) o;
                    // Equality rests on consumerData alone, since it is the only field besides the
                    // caches.
                    return this.consumerData.equals(that.consumerData);
                }
                return false;
            }

            @Override
            public int hashCode() {
                if (!$hashCodeMemoized) {
                    int h = 1;
                    h *= 1000003;
                    h ^= consumerData.hashCode();
                    $hashCode = h;
                    $hashCodeMemoized = true;
                }
                return $hashCode;
            }

            public static final class Mapper {
                /**
                 * Created with this Fragments.Mapper and used for every map call on it.
                 */
                final ConsumerData.Mapper consumerDataFieldMapper = new ConsumerData.Mapper();

                /**
                 * consumerData is mapped only when conditionalType is in
                 * ConsumerData.POSSIBLE_TYPES. Any other type leaves it null, and that null goes
                 * to Utils.checkNotNull with the message "consumerData == null".
                 */
                public Fragments map(ResponseReader reader, String conditionalType) {
                    ConsumerData consumerData = null;
                    if (ConsumerData.POSSIBLE_TYPES.contains(conditionalType)) {
                        consumerData = consumerDataFieldMapper.map(reader);
                    }
                    return new Fragments(Utils.checkNotNull(consumerData, "consumerData == null"));
                }
            }
        }

        public static final class Mapper implements ResponseFieldMapper<OnCreateConsumerDataWithContactId> {
            final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

            @Override
            public OnCreateConsumerDataWithContactId map(ResponseReader reader) {
                // __typename is read before the conditional field. readConditional then passes the
                // type name it finds to the callback, which lets Fragments.Mapper decide whether
                // ConsumerData applies.
                final String __typename = reader.readString($responseFields[0]);
                final Fragments fragments = reader.readConditional($responseFields[1], new ResponseReader.ConditionalTypeReader<Fragments>() {
                    @Override
                    public Fragments read(String conditionalType, ResponseReader reader) {
                        return fragmentsFieldMapper.map(reader, conditionalType);
                    }
                });
                // An event that lacks __typename or a usable fragment fails in this constructor
                // with the matching "== null" message instead of yielding a partial object.
                return new OnCreateConsumerDataWithContactId(__typename, fragments);
            }
        }
    }
}
