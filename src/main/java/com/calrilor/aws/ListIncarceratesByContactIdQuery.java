/*
 * Defines the GraphQL query "ListIncarceratesByContactId" for the Apollo client runtime, with one
 * optional contactId variable that is never checked for null. The response maps as a tree: Data
 * holds an optional ListIncarceratesByContactId, which holds a __typename and an optional list of
 * Item. Each Item holds its __typename plus a Fragments wrapper around a ConsumerData fragment.
 * Each level's Mapper owns the Mapper of the level below, so responseFieldMapper() drives a
 * top-down read. The matching marshallers write the tree back in the same order. Every value
 * object caches its toString and hashCode.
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
import java.util.List;
import java.util.Map;

public final class ListIncarceratesByContactIdQuery implements Query<ListIncarceratesByContactIdQuery.Data, ListIncarceratesByContactIdQuery.Data, ListIncarceratesByContactIdQuery.Variables> {
    /**
     * Shared by every instance, so name() returns the same object for all queries of this kind.
     */
    private static final OperationName OPERATION_NAME = new OperationName() {
        public String name() {
            return "ListIncarceratesByContactId";
        }
    };
    private final Variables variables;

    public static class Item {
        /**
         * Index 0 reads the item's __typename. Index 1 is a fragment field under the same key,
         * with the type condition ConsumerData. readConditional hands the concrete type name to
         * the fragment reader, which uses it to decide whether the fragment applies.
         */
        static final ResponseField[] $responseFields = {ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()), ResponseField.forFragment("__typename", "__typename", Arrays.asList("ConsumerData"))};
        private volatile String $toString;
        private volatile boolean $hashCodeMemoized;
        private volatile int $hashCode;
        final String __typename;
        private final Fragments fragments;
        
        public static final class Mapper implements ResponseFieldMapper<Item> {
            
            /**
             * Created once per Item.Mapper and reused for every list element this mapper reads.
             */
            final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();
            
            @Override
            public Item map(final ResponseReader responseReader) {
                final ResponseField[] $responseFields = Item.$responseFields;
                // __typename is read first, as index 0 of the fields, before the fragment, which
                // is read from the same object.
                final String typename = responseReader.readString($responseFields[0]);
                final Fragments fragments = responseReader.readConditional($responseFields[1], new ResponseReader.ConditionalTypeReader<Fragments>() {
                    public Fragments read(final String conditionalType, final ResponseReader reader) {
                        return Mapper.this.fragmentsFieldMapper.map(reader, conditionalType);
                    }
                });
                // The constructor enforces that both values are non-null, so an item without a
                // usable fragment fails here.
                return new Item(typename, fragments);
            }
        }
        
        public Item(final String __typename, final Fragments fragments) {
            this.__typename = (String) Utils.checkNotNull(__typename, "__typename == null");
            // Fragments is required; Item never holds a null wrapper.
            this.fragments = (Fragments) Utils.checkNotNull(fragments, "fragments == null");
        }
        
        public Fragments fragments() {
            return this.fragments;
        }
        
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(final ResponseWriter writer) {
                    writer.writeString($responseFields[0], Item.this.__typename);
                    // The fragment writes into the same writer as __typename, so its fields appear
                    // beside __typename in the item object, not in a nested object.
                    Item.this.fragments.marshaller().marshal(writer);
                }
            };
        }
        
        public String toString() {
            // Built once and cached; the text embeds the fragments' own toString output.
            if (this.$toString == null) {
                final StringBuilder sb = new StringBuilder();
                sb.append("Item{__typename=");
                sb.append(this.__typename);
                sb.append(", fragments=");
                sb.append(this.fragments);
                sb.append("}");
                this.$toString = sb.toString();
            }
            return this.$toString;
        }
        
        public boolean equals(final Object o) {
            boolean equals = true;
            if (o == this) {
                return true;
            }
            if (o instanceof Item) {
                final Item item = (Item)o;
                // Both fields are non-null after construction, so plain equals calls need no null
                // guards.
                if (!this.__typename.equals(item.__typename) || !this.fragments.equals(item.fragments)) {
                    equals = false;
                }
                return equals;
            }
            return false;
        }
        
        public int hashCode() {
            if (!this.$hashCodeMemoized) {
                // 0xF4243 is 1000003 in hex. Because ^ binds looser than *, this computes
                // ((typename hash ^ 1000003) * 1000003) ^ fragments hash.
                this.$hashCode = ((this.__typename.hashCode() ^ 0xF4243) * 1000003 ^ this.fragments.hashCode());
                this.$hashCodeMemoized = true;
            }
            return this.$hashCode;
        }
        
        public static class Fragments {
            private volatile String $toString;
            private volatile boolean $hashCodeMemoized;
            private volatile int $hashCode;
            /**
             * Required by the constructor, so it is non-null in every instance.
             */
            final ConsumerData consumerData;
            
            public Fragments(final ConsumerData consumerData) {
                this.consumerData = (ConsumerData) Utils.checkNotNull(consumerData, "consumerData == null");
            }
            
            public ConsumerData consumerData() {
                return this.consumerData;
            }
            
            public ResponseFieldMarshaller marshaller() {
                return new ResponseFieldMarshaller() {
                    @Override
                    public void marshal(final ResponseWriter writer) {
                        if (Fragments.this.consumerData != null) {
                            Fragments.this.consumerData.marshaller().marshal(writer);
                        }
                    }
                };
            }
            
            public String toString() {
                // Built once and cached, for example "Fragments{consumerData=" followed by the
                // fragment's own text and "}".
                if (this.$toString == null) {
                    final StringBuilder sb = new StringBuilder();
                    sb.append("Fragments{consumerData=");
                    sb.append(this.consumerData);
                    sb.append("}");
                    this.$toString = sb.toString();
                }
                return this.$toString;
            }
            
            public boolean equals(final Object o) {
                if (o == this) {
                    return true;
                }
                if (o instanceof Fragments) {
                    final Fragments fragments = (Fragments)o;
                    return this.consumerData.equals(fragments.consumerData);
                }
                return false;
            }
            
            public int hashCode() {
                if (!this.$hashCodeMemoized) {
                    // The hash is the fragment's hash XOR 1000003; there is no null case, because
                    // consumerData is required.
                    this.$hashCode = (this.consumerData.hashCode() ^ 0xF4243);
                    this.$hashCodeMemoized = true;
                }
                return this.$hashCode;
            }
            
            public static final class Mapper
            {
                
                /**
                 * Created once per Fragments.Mapper and reused for each item.
                 */
                final ConsumerData.Mapper consumerDataFieldMapper = new ConsumerData.Mapper();
                
                public Fragments map(final ResponseReader reader, final String typename) {
                    // The fragment is only read when the concrete type is one of its possible types
                    ConsumerData consumerData;
                    if (ConsumerData.POSSIBLE_TYPES.contains(typename)) {
                        consumerData = this.consumerDataFieldMapper.map(reader);
                    }
                    else {
                        consumerData = null;
                    }
                    // When the type name is not among ConsumerData.POSSIBLE_TYPES, consumerData
                    // stays null and this check fails. Mapping therefore succeeds only for items
                    // whose type the fragment covers.
                    return new Fragments((ConsumerData) Utils.checkNotNull(consumerData, "consumerData == null"));
                }
            }
        }
    }
    
    public static class ListIncarceratesByContactId {
        /**
         * Index 0 is the required __typename and index 1 is the optional items list; the mapper
         * and marshaller reach them by these indexes.
         */
        static final ResponseField[] $responseFields = {ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()), ResponseField.forList("items", "items", null, true, Collections.emptyList())};
        private volatile String $toString;
        private volatile boolean $hashCodeMemoized;
        private volatile int $hashCode;
        final String __typename;
        final List<Item> items;
        
        public static final class Mapper implements ResponseFieldMapper<ListIncarceratesByContactId> {
            
            /**
             * One Item.Mapper serves every element of the list.
             */
            final Item.Mapper itemFieldMapper = new Item.Mapper();
            
            @Override
            public ListIncarceratesByContactId map(final ResponseReader responseReader) {
                final ResponseField[] $responseFields = ListIncarceratesByContactId.$responseFields;
                // Reads __typename, then the list; each element is read as an object and passed to
                // Item.Mapper. A null list is allowed, because the constructor accepts it.
                return new ListIncarceratesByContactId(responseReader.readString($responseFields[0]), responseReader.readList($responseFields[1], new ResponseReader.ListReader<Item>() {
                    @Override
                    public Item read(final ResponseReader.ListItemReader listItemReader) {
                        return (Item) listItemReader.readObject(new ResponseReader.ObjectReader<Item>() {
                            @Override
                            public Item read(final ResponseReader reader) {
                                return Mapper.this.itemFieldMapper.map(reader);
                            }
                        });
                    }
                }));
            }
        }
        
        public ListIncarceratesByContactId(final String __typename, final List<Item> list) {
            this.__typename = (String) Utils.checkNotNull(__typename, "__typename == null");
            // items may be null, matching the optional list field; callers of items() must handle
            // null.
            this.items = list;
        }
        
        public List<Item> items() {
            return this.items;
        }
        
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(final ResponseWriter writer) {
                    writer.writeString($responseFields[0], ListIncarceratesByContactId.this.__typename);
                    writer.writeList($responseFields[1], ListIncarceratesByContactId.this.items, new ResponseWriter.ListWriter() {
                        @Override
                        public void write(final Object o, final ResponseWriter.ListItemWriter listItemWriter) {
                            // Each element is cast to Item, so the list may hold only Item values.
                            listItemWriter.writeObject(((Item)o).marshaller());
                        }
                    });
                }
            };
        }
        
        public String toString() {
            if (this.$toString == null) {
                final StringBuilder sb = new StringBuilder();
                sb.append("ListIncarceratesByContactId{__typename=");
                sb.append(this.__typename);
                sb.append(", items=");
                sb.append(this.items);
                sb.append("}");
                // Cached on first call; a null list prints as "items=null".
                this.$toString = sb.toString();
            }
            return this.$toString;
        }
        
        public boolean equals(final Object o) {
            boolean equals = true;
            if (o == this) {
                return true;
            }
            if (o instanceof ListIncarceratesByContactId) {
                final ListIncarceratesByContactId listIncarceratesByContactId = (ListIncarceratesByContactId)o;
                // The items comparison is null-safe: two null lists are equal, and a null list
                // never equals a non-null one.
                if (!this.__typename.equals(listIncarceratesByContactId.__typename) || ((this.items != null) ? !this.items.equals(listIncarceratesByContactId.items) : (listIncarceratesByContactId.items != null))) {
                    equals = false;
                }
                return equals;
            }
            return false;
        }
        
        public int hashCode() {
            if (!this.$hashCodeMemoized) {
                // Same scheme as Item.hashCode, with a null list counting as 0.
                this.$hashCode = ((this.__typename.hashCode() ^ 0xF4243) * 1000003 ^ ((this.items == null) ? 0 : this.items.hashCode()));
                this.$hashCodeMemoized = true;
            }
            return this.$hashCode;
        }
    }
    
    public static class Data implements Operation.Data
    {
        static final ResponseField[] $responseFields;
        private volatile String $toString;
        private volatile boolean $hashCodeMemoized;
        private volatile int $hashCode;
        final ListIncarceratesByContactId listIncarceratesByContactId;
        
        static {
            // Argument map for listIncarceratesByContactId. Only contactId is a variable
            // reference, resolved by name from Variables.valueMap(). filter (dataType eq DETAIL),
            // sortDirection DESC and limit are fixed, with limit stored as the string "10000.0".
            // These entries must agree with the arguments written in queryDocument().
            $responseFields = new ResponseField[] {
                ResponseField.forObject("listIncarceratesByContactId", "listIncarceratesByContactId", new UnmodifiableMapBuilder(4).put("filter", new UnmodifiableMapBuilder(1).put("dataType", new UnmodifiableMapBuilder(1).put("eq", "DETAIL").build()).build()).put("sortDirection", "DESC").put("contactId", new UnmodifiableMapBuilder(2).put("kind", "Variable").put("variableName", "contactId").build()).put("limit", "10000.0").build(), true, Collections.emptyList())
            };
        }
        
        public Data(final ListIncarceratesByContactId listIncarceratesByContactId) {
            // Accepts null, which stands for a null field in the response.
            this.listIncarceratesByContactId = listIncarceratesByContactId;
        }
        
        public ListIncarceratesByContactId listIncarceratesByContactId() {
            return this.listIncarceratesByContactId;
        }
        
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(final ResponseWriter writer) {
                    final ResponseField field = Data.$responseFields[0];
                    ResponseFieldMarshaller marshaller;
                    // A null child is written as a null object through a null marshaller instead
                    // of calling marshaller() on null.
                    if (Data.this.listIncarceratesByContactId != null) {
                        marshaller = Data.this.listIncarceratesByContactId.marshaller();
                    }
                    else {
                        marshaller = null;
                    }
                    writer.writeObject(field, marshaller);
                }
            };
        }
        
        @Override
        public String toString() {
            if (this.$toString == null) {
                final StringBuilder sb = new StringBuilder();
                sb.append("Data{listIncarceratesByContactId=");
                sb.append(this.listIncarceratesByContactId);
                sb.append("}");
                this.$toString = sb.toString();
            }
            return this.$toString;
        }
        
        @Override
        public boolean equals(final Object o) {
            boolean equals = true;
            if (o == this) {
                return true;
            }
            if (o instanceof Data) {
                final Data data = (Data)o;
                // The comparison is null-safe: two Data with null children are equal.
                if ((this.listIncarceratesByContactId != null) ? !this.listIncarceratesByContactId.equals(data.listIncarceratesByContactId) : (data.listIncarceratesByContactId != null)) {
                    equals = false;
                }
                return equals;
            }
            return false;
        }
        
        @Override
        public int hashCode() {
            if (!this.$hashCodeMemoized) {
                // A null child gives 0 ^ 1000003, so such a Data always has hash 1000003.
                this.$hashCode = (((this.listIncarceratesByContactId == null) ? 0 : this.listIncarceratesByContactId.hashCode()) ^ 0xF4243);
                this.$hashCodeMemoized = true;
            }
            return this.$hashCode;
        }
        
        public static final class Mapper implements ResponseFieldMapper<Data>
        {
            
            final ListIncarceratesByContactId.Mapper listIncarceratesByContactIdFieldMapper;
            
            public Mapper() {
                // Built once per Data.Mapper, so one chain of nested mappers serves the whole
                // response.
                this.listIncarceratesByContactIdFieldMapper = new ListIncarceratesByContactId.Mapper();
            }
            
            @Override
            public Data map(final ResponseReader responseReader) {
                // readObject hands the nested reader to the ListIncarceratesByContactId mapper,
                // whose result becomes Data's only field.
                return new Data((ListIncarceratesByContactId)responseReader.readObject(Data.$responseFields[0], new ResponseReader.ObjectReader<ListIncarceratesByContactId>() {
                    @Override
                    public ListIncarceratesByContactId read(final ResponseReader reader) {
                        return Mapper.this.listIncarceratesByContactIdFieldMapper.map(reader);
                    }
                }));
            }
        }
    }
    
    public static final class Builder
    {
        private String contactId;
        
        Builder() {
        }
        
        public Builder contactId(final String contactId) {
            this.contactId = contactId;
            return this;
        }
        
        public ListIncarceratesByContactIdQuery build() {
            // No null check, unlike Item's required fields, so a query can be built without a
            // contactId.
            return new ListIncarceratesByContactIdQuery(this.contactId);
        }
    }
    
    public static final class Variables extends Operation.Variables
    {
        private final String contactId;
        private final transient Map<String, Object> valueMap;
        
        Variables(final String contactId) {
            // Insertion-ordered map with the single key contactId; Data's argument map refers to
            // this key by name.
            this.valueMap = new LinkedHashMap<String, Object>();
            this.contactId = contactId;
            // The key is stored even when contactId is null, so valueMap() always contains
            // contactId.
            this.valueMap.put("contactId", contactId);
        }
        
        @Override
        public Map<String, Object> valueMap() {
            // Returns a read-only view, so callers cannot change the variables sent with the
            // query.
            return Collections.unmodifiableMap(this.valueMap);
        }
        
        @Override
        public InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                @Override
                public void marshal(final InputFieldWriter writer) throws IOException {
                    // Writes the value as given, including null, which the query text allows
                    // because it declares $contactId as String without !.
                    writer.writeString("contactId", Variables.this.contactId);
                }
            };
        }
    }

    public ListIncarceratesByContactIdQuery(String contactId) {
        // contactId is optional; Variables is built even from null.
        this.variables = new Variables(contactId);
    }

    public String operationId() {
        return "585a45c988befc7f7fe709a0954702fd363f433a2e5ae64fe2cefaab0914a2ec";
    }

    public String queryDocument() {
        // The items selection spreads the consumerData fragment after __typename, which is why
        // Item carries a Fragments wrapper. The top-level arguments must stay in step with
        // Data.$responseFields.
        return "query ListIncarceratesByContactId($contactId: String) {\n  listIncarceratesByContactId(contactId: $contactId, sortDirection: DESC, limit: 10000, filter: {dataType: {eq: DETAIL}}) {\n    __typename\n    items {\n      __typename\n      ...consumerData\n    }\n  }\n}\nfragment consumerData on ConsumerData {\n  __typename\n  id\n  dataType\n  contactId\n  contactFirstNm\n  contactLastNm\n  contactEmail\n  phoneNumber\n  incarcerateId\n  incarcerateFirstNm\n  incarcerateLastNm\n  incarcerateAccountNum\n  contractId\n  contractNm\n  blockType\n  ruleAddedBy\n  ruleData\n  balance\n  billingBalance\n  billingContractId\n  siteId\n  accountId\n  ctNewMsg\n  ctlastMsgTs\n  inlastMsgTs\n  inNewMsg\n  _version\n  _deleted\n  _lastChangedAt\n  createdAt\n  updatedAt\n}";
    }

    public Data wrapData(Data data) {
        // Data is both the raw and the wrapped type, so no conversion is needed.
        return data;
    }

    public Variables variables() {
        return this.variables;
    }

    public ResponseFieldMapper<Data> responseFieldMapper() {
        // Each call returns a new mapper chain, so no mapper state is shared between responses.
        return new Data.Mapper();
    }

    public OperationName name() {
        return OPERATION_NAME;
    }

    public static Builder builder() {
        return new Builder();
    }
}
