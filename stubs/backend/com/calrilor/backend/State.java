package com.calrilor.backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the company's backend: the data it holds, in memory. It is read by Gson from
 * seed.json (next to this class on the class path) and changed only by the requests the areas
 * answer. An area that needs more data adds a field here (and, if it is seeded, an entry in
 * seed.json); runtime-only data is marked transient so the seed cannot set it.
 */
public class State {
    public static final String TAG = "State";

    /** The server constants of util/constants, as the client reads them (ServerConstants). */
    public JsonObject constants = new JsonObject();
    public List<Content> contents = new ArrayList<>();
    public List<Country> countries = new ArrayList<>();
    public List<Facility> facilities = new ArrayList<>();
    public List<Inmate> inmates = new ArrayList<>();
    public List<Rate> rates = new ArrayList<>();
    public List<Package> packages = new ArrayList<>();
    public List<SecurityQuestion> securityQuestions = new ArrayList<>();
    public List<Account> accounts = new ArrayList<>();
    /** Area D: fees, tax rates, the card-on-file agreement, cards on file and payments. */
    public BillingApi.Billing billing = new BillingApi.Billing();
    /** Booked video visits (see VisitSummaryApi). */
    public List<VisitSummaryApi.Visit> visits = new ArrayList<>();
    /** Area E: video visit rules of the facilities, visitors, holds (see VideoVisitApi). */
    public VideoVisitApi.VideoVisits videoVisits = new VideoVisitApi.VideoVisits();
    /** Areas F, G and I: phone accounts, call subscriptions, Inbound Connect, inmate debit deposits. */
    public PhoneAccountsApi.Phones phones = new PhoneAccountsApi.Phones();
    /** Area H: eMessage contacts, stamp balances and ledger, messages, eCards. */
    public EmessageApi.Emessage emessage = new EmessageApi.Emessage();
    /** Area J: Text Connect's facilities, eCards, chat records, messages, balances and alerts. */
    public TextConnectApi.Data textConnect = new TextConnectApi.Data();
    /** The next id handed out for contacts, product accounts and other records. */
    public long nextId = 100000;

    /** Sessions by tokenId: login sessions and the password-reset sessions of forgot password. */
    public transient Map<String, Session> sessions = new HashMap<>();
    /** Mails the backend would have sent (forgot password by email). */
    public transient List<Mail> outbox = new ArrayList<>();
    /** Issues reported through ufeedback/reportIssue. */
    public transient List<Feedback> feedback = new ArrayList<>();

    /**
     * Reads the seed from the class path.
     */
    public static State load() {
        InputStream in = State.class.getResourceAsStream("seed.json");
        if (in == null) {
            throw new IllegalStateException("com/calrilor/backend/seed.json is not on the class path "
                    + "(stubs/backend must be a test resource directory as well as a test source root)");
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, State.class);
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read seed.json", e);
        }
    }

    public synchronized long nextId() {
        return nextId++;
    }

    public Account accountByEmail(String email) {
        if (email == null) {
            return null;
        }
        for (Account account : accounts) {
            if (account.emailAddress != null && account.emailAddress.equalsIgnoreCase(email.trim())) {
                return account;
            }
        }
        return null;
    }

    public Account accountById(long contactId) {
        for (Account account : accounts) {
            if (account.contactId == contactId) {
                return account;
            }
        }
        return null;
    }

    public Content content(String name) {
        for (Content content : contents) {
            if (content.name.equalsIgnoreCase(name)) {
                return content;
            }
        }
        return null;
    }

    public Country country(String isoCountryCode) {
        for (Country country : countries) {
            if (country.isoCountryCode.equalsIgnoreCase(isoCountryCode) || country.code.equalsIgnoreCase(isoCountryCode)) {
                return country;
            }
        }
        return null;
    }

    /**
     * Finds a facility by its siteId or its displayId.
     */
    public Facility facility(String id) {
        if (id == null) {
            return null;
        }
        for (Facility facility : facilities) {
            if (id.equalsIgnoreCase(facility.siteId) || id.equalsIgnoreCase(facility.displayId)) {
                return facility;
            }
        }
        return null;
    }

    /**
     * The name of a state or province code, looked up in every country.
     */
    public String regionName(String code) {
        for (Country country : countries) {
            for (Region region : country.states) {
                if (region.code.equalsIgnoreCase(code)) {
                    return region.description;
                }
            }
        }
        return code;
    }

    /**
     * Turns any product code the client sends (LegacyAccountType code "VideoVisit", service product
     * code "VV", AccountType "VIDEOVISIT") into the product names used in the seed: VIDEOVISIT,
     * ADVANCECONNECT, INMATEDEBIT, EMESSAGE, DIRECTBILL, SPLDIRECTBILL, FFIC, TEXTCONNECT.
     */
    public static String product(String code) {
        if (code == null) {
            return null;
        }
        String name = code.replaceAll("[^A-Za-z]", "").toUpperCase(Locale.ENGLISH);
        switch (name) {
            case "VV":
            case "VA":
                return "VIDEOVISIT";
            case "P":
                return "ADVANCECONNECT";
            case "DBT":
                return "INMATEDEBIT";
            case "W":
                return "EMESSAGE";
            case "D":
                return "DIRECTBILL";
            case "SD":
                return "SPLDIRECTBILL";
            case "C":
                return "TEXTCONNECT";
            default:
                return name;
        }
    }

    /**
     * A person who holds an account: the contact, its sign-in data and its product accounts.
     */
    public static class Account {
        public long contactId;
        public String emailAddress;
        public String password;
        public String firstName;
        public String lastName;
        public String address;
        public String addressLine2;
        public String city;
        public String state;
        public String postalCode;
        public String isoCountryCode;
        public String dialCode;
        public String phoneNumber;
        public String mobilePhoneNumber;
        public String passcode;
        public boolean emailOptIn;
        public boolean textMessageOptIn;
        public boolean dialerOptIn;
        public boolean globalOptIn;
        /** The version of the general terms last accepted; another version asks for consent. */
        public String acceptedTermsVersion;
        public List<Answer> securityAnswers = new ArrayList<>();
        public List<Product> products = new ArrayList<>();
        public List<Consent> consents = new ArrayList<>();

        /**
         * Opens a product account of this contact: active, owned, signed up and webViewable.
         */
        public Product open(String accountCode, long accountId, long accountTypeId, String accountTypeName) {
            Product product = new Product();
            product.accountCode = accountCode;
            product.accountId = accountId;
            product.accountStatusCode = "A";
            product.accountStatusId = AccountApi.OPEN;
            product.accountStatusName = "Active";
            product.accountTypeId = accountTypeId;
            product.accountTypeName = accountTypeName;
            product.relationshipId = 1;
            product.relationshipName = "Owner";
            product.signedUp = true;
            product.webViewable = true;
            products.add(product);
            return product;
        }

        public Product product(String code) {
            String wanted = State.product(code);
            for (Product product : products) {
                if (State.product(product.accountCode).equals(wanted) && product.accountId != 0) {
                    return product;
                }
            }
            return null;
        }
    }

    /**
     * One product account of a contact, serialised as the client's ServiceProduct (the fields
     * after accountTypeName are for the product areas).
     */
    public static class Product {
        public String accountCode;
        public long accountId;
        public String accountStatusCode;
        public long accountStatusId;
        public String accountStatusName;
        public long accountTypeId;
        public String accountTypeName;
        public long relationshipId;
        public String relationshipName;
        public boolean signedUp;
        public boolean webViewable;
        public String passcode;
        public String siteId;
        public String visitorType;
        public double balance;
    }

    public static class Answer {
        public long questionId;
        public long setId;
        public String answer;
    }

    public static class Consent {
        public String productType;
        public String templateName;
        public String version;
        public String acceptedDateTime;
        public String timeZone;
    }

    /**
     * A text the backend serves: terms and conditions, product descriptions (HTML).
     */
    public static class Content {
        public String name;
        public String version;
        public String majorVersion;
        public String html;
    }

    public static class Country {
        public int id;
        public String code;
        public String countryName;
        public String dialCode;
        public String isoCountryCode;
        public boolean webViewable;
        public List<Region> states = new ArrayList<>();
    }

    /**
     * A state or province: the client's facility.State.
     */
    public static class Region {
        public String code;
        public String description;
    }

    /**
     * A correctional facility (site) and the products and features it offers.
     */
    public static class Facility {
        public String siteId;
        public String displayId;
        public String siteName;
        public String customerId;
        public String billingContractId;
        public String address1;
        public String address2;
        public String city;
        public String stateCd;
        public String zipCd;
        public String timeZone;
        /** Product names (see {@link State#product}) offered at this facility. */
        public List<String> products = new ArrayList<>();
        /** Features such as FFIC and CSP. */
        public List<String> features = new ArrayList<>();
        /** Visitor types allowed for video visits: HOMEUSER, ATTORNEY. */
        public List<String> visitorTypes = new ArrayList<>();
        /** When set, inmate searches here answer errorCode 100 with this text (moved provider). */
        public String migratedMessage;

        public boolean offers(String product, String feature) {
            boolean productOk = product == null || products.contains(State.product(product));
            boolean featureOk = feature == null || features.contains(feature.toUpperCase(Locale.ENGLISH));
            return productOk && featureOk;
        }
    }

    public static class Inmate {
        public String jid;
        public String firstName;
        public String middleName;
        public String lastName;
        public String siteId;
        public String pin;
        public String accountId;
        public String accountPrefix;
        public boolean isAccountActive;
    }

    /**
     * A price per visit length (video visits) or per use, by facility and product.
     */
    public static class Rate {
        public String siteId;
        public String product;
        public String visitType;
        public int durationMinutes;
        public double amount;
    }

    /**
     * A package sold by units (eMessage stamps, Text Connect messages), by product and facility
     * (siteId null = every facility).
     */
    public static class Package {
        public long packageId;
        public String product;
        public String siteId;
        public int units;
        public double price;
        public String description;
    }

    public static class SecurityQuestion {
        public long questionId;
        public long setId;
        public String question;
    }

    /**
     * A token the backend issued. A reset session (from questions/validate) only allows the
     * password to be set for its email.
     */
    public static class Session {
        public String tokenId;
        public long contactId;
        public String emailAddress;
        public boolean reset;
        public long issuedAt;
        public long expiresAt;
        public String idToken;
    }

    public static class Mail {
        public String to;
        public String subject;
        public String body;
    }

    public static class Feedback {
        public long contactId;
        public String techIssueDesc;
        public String timeZone;
    }
}
