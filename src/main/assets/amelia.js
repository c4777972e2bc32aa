/* Run by AmeliaActivity in the chat page after each load, with the placeholders filled in (its lines are joined without line breaks): hands the signed-in session to the page. */
(function () {
    window.calrilorSession = {
        deviceType: '{deviceType}',
        mobileAppVersion: '{mobileAppVersion}',
        contactId: '{contactId}',
        tokenId: '{tokenId}',
        idToken: '{idToken}'
    };
})();
