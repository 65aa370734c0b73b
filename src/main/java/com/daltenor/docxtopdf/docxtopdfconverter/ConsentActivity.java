/*
 * Gates the first launch behind a privacy consent screen. onCreate inflates the layout, binds
 * three views, renders a long HTML policy and a one-sentence notice into two TextViews with
 * tappable links, and wires up the continue control. Tapping that control stores false under
 * "isFirstRunsplash" in the private "PREFERENCE" file, starts MainActivity and finishes.
 * SplashActivity reads the same flag with a default of true. Until the tap happens, the flag is
 * absent, so each launch through SplashActivity lands here again.
 */
package com.daltenor.docxtopdf.docxtopdfconverter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Keeps no consent state in fields or in the saved Bundle. The only record of consent is the
 * preference written on tap, so a recreated activity simply rebuilds the screen from onCreate.
 */
public class ConsentActivity extends AppCompatActivity {

    /**
     * A RelativeLayout used as the tap target instead of a Button. Any view can take a click
     * listener, so the layout file alone decides how it looks. It is public and assigned only in
     * onCreate, so it is null until then.
     */
    public RelativeLayout continueButton;
    /**
     * Receives the short notice whose single link points to the policy.
     */
    public TextView privacyNoticeText;
    /**
     * Receives the full policy, turned from HTML into styled text with tappable links.
     */
    public TextView policyText;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // super.onCreate must run first so AppCompat can set up its delegate before the content
        // view is inflated.
        super.onCreate(savedInstanceState);
        // The layout has to be inflated first. Each findViewById below searches this hierarchy and
        // would return null before it, making the later calls throw NullPointerException.
        setContentView(R.layout.activity_consent);

        // These ids must exist in activity_consent with compatible view types. The generic
        // findViewById takes its type from the field, so a mismatched view surfaces as a
        // ClassCastException at runtime.
        continueButton = findViewById(R.id.btn_continue);
        privacyNoticeText = findViewById(R.id.txt_privacy_notice);
        policyText = findViewById(R.id.txt_policy);

        // The listener runs on the main thread when the control is tapped and holds an implicit
        // reference to this activity.
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The file name "PREFERENCE" and the key "isFirstRunsplash" must match
                // SplashActivity character for character. A typo in either would leave the flag
                // absent there, its default of true would apply, and every launch would show this
                // screen again.
                SharedPreferences.Editor editor = getSharedPreferences("PREFERENCE", MODE_PRIVATE).edit();
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so the tap does not block the UI thread. A later read of the same
                // file in this process already sees false.
                editor.putBoolean("isFirstRunsplash", false).apply();
                // This is visual feedback only. Because finish() follows in the same call, the new
                // color is seen at most briefly before the screen goes away.
                continueButton.setBackgroundResource(R.color.matgreen);
                // An explicit intent with no extras, so MainActivity starts in its default state.
                Intent intent = new Intent(ConsentActivity.this, MainActivity.class);
                // startActivity only queues the launch. The new activity is created after this
                // handler returns, so the lines after it still run.
                startActivity(intent);
                // Finishing removes the consent screen from the back stack, so Back from
                // MainActivity does not return here. The flag written above also keeps
                // SplashActivity from routing here on later launches.
                finish();
            }

        });
        String policy = "<h2>Privacy Policy</h2>\n" +

                "<h5>DOCX to PDF Converter</h5>\n" +

                "<p>Brightleaf Apps (“we” or “us” or “our”) respects the privacy of our users (“user” or “you”). This Privacy Policy explains how we collect, use, disclose, and safeguard your information when you visit our mobile application (the “ DOCX to PDF Converter).\u00a0Please read this Privacy Policy carefully.<br><br>You can always check our privacy policy by visiting <a href=\"http://privacy.brightleaf.example\"><b><u><span style=\"color:#000000;\">http://privacy.brightleaf.example/</span></u></b></a> <br><br> IF YOU DO NOT AGREE WITH THE TERMS OF THIS PRIVACY POLICY, PLEASE DO NOT ACCESS THE APPLICATION.<br><br>\n" +

                "We reserve the right to make changes to this Privacy Policy at any time and for any reason. You are encouraged to periodically review this Privacy Policy to stay informed of updates. You will be deemed to have been made aware of, will be subject to, and will be deemed to have accepted the changes in any revised Privacy Policy by your continued use of the Application after the date such revised Privacy Policy is posted.<br><br>\n" +

                "This Privacy Policy does not apply to the third-party online/mobile store from which you install the Application or make payments, including any in-game virtual items, which may also collect and use data about you. We are not responsible for any of the data collected by any such third party.<br><br>\n" +

                "COLLECTION OF YOUR INFORMATION<br>We may collect information about you in a variety of ways. The information we may collect via the Application depends on the content and materials you use, and includes:<br>\n" +

                "<br>Mobile Device Data<br>Device information such as model, and manufacturer, version of your operating system,country, network based location, and any other data you choose to provide better sevice. <br>\n" +

                "<br>Mobile Device Access:<br>\n" +

                "We may request access or permission to certain features from your mobile device, including your mobile device’s [camera, storage] and other features.\u00a0If you wish to change our access or permissions, you may do so in your device’s settings.<br><br>\n" +

                "\n" +


                "Permission requests:<br>\n" +
                "\n" +
                "DOCX to PDF Converter  needs some sensitive permissions inorder to work some features properly\n" +

                "\n" +

                "<br><br>READ_EXTERNAL_STORAGE Permission: <br>This permission is required to pick DOCX Files from your device. We use the docx file to upload our server and converting to pdf. After Some times files are automatically deleted from our server\n" +

                "<br><br>WRITE_EXTERNAL_STORAGE permission: <br> This permission is required to download Converted PDF Files from our server to your mobile phone's storage.You can access these files from within our app or using file manager.\n" +

                "Push Notifications\n" +
                "We may request to send you push notifications regarding your account or the Application. If you wish to opt-out from receiving these types of communications, you may turn them off in your device’s settings.<br>\n" +
                "\n" +
                "Third-Party Data\n" +

                "Information from third parties, such as personal information or network friends, if you connect your account to the third party and grant the Application permission to access this information.<br>\n" +

                "<br>USE OF YOUR INFORMATION<br>\n" +

                "Having accurate information about you permits us to provide you with a smooth, efficient, and customized experience. Specifically, we may use information collected about you via the Application to:<br>\n" +

                "1. Administer sweepstakes, promotions, and contests.<br>\n" +
                "2. Assist law enforcement and respond to subpoena.<br>\n" +
                "3. Compile anonymous statistical data and analysis for use internally or with third parties.<br>\n" +
                "4. Create and manage your account.<br>\n" +
                "5. Deliver targeted advertising, coupons, newsletters, and other information regarding promotions and the Application to you.\n" +
                "6. Email you regarding your account or order.<br>\n" +
                "7. Enable user-to-user communications.<br>\n" +
                "8. Fulfill and manage purchases, orders, payments, and other transactions related to the Application.<br>\n" +
                "9. Generate a personal profile about you to make future visits to the Application more personalized.<br>\n" +
                "10. Increase the efficiency and operation of the Application.<br>11. Monitor and analyze usage and trends to improve your experience with the Application.<br>\n" +
                "12. Notify you of updates to the Application.<br>13. Offer new products, services, mobile applications, and/or recommendations to you.<br>\n" +
                "14. Perform other business activities as needed.<br>15. Prevent fraudulent transactions, monitor against theft, and protect against criminal activity.<br>\n" +
                "16. Process payments and refunds.<br>17. Request feedback and contact you about your use of the Application.<br>\n" +
                "18. Resolve disputes and troubleshoot problems.<br>\n" +
                "19. Respond to product and customer service requests.<br>\n" +
                "20. Send you a newsletter.<br>\n" +
                "21. Solicit support for the Application.<br>\n" +
                "22. [Other]<br><br>DISCLOSURE OF YOUR INFORMATION<br>\n" +

                "We may share information we have collected about you in certain situations. Your information may be disclosed as follows:\n" +

                "<br>By Law or to Protect Rights<br>If we believe the release of information about you is necessary to respond to legal process, to investigate or remedy potential violations of our policies, or to protect the rights, property, and safety of others, we may share your information as permitted or required by any applicable law, rule, or regulation. This includes exchanging information with other entities for fraud protection and credit risk reduction.\n" +

                "<br><br>Third-Party Service Providers<br>We may share your information with third parties that perform services for us or on our behalf, including payment processing, data analysis, email delivery, hosting services, customer service, and marketing assistance.\n" +

                "<br>Marketing Communications<br>With your consent, or with an opportunity for you to withdraw consent, we may share your information with third parties for marketing purposes, as permitted by law.\n" +

                "<br><br>Third-Party Advertisers<br>We may use third-party advertising companies to serve ads when you visit the Application. These companies may use information about your visits to the Application and other websites that are contained in web cookies in order to provide advertisements about goods and services of interest to you.\n" +

                "<br><br>Offer Wall<br>The Application may display a third-party-hosted “offer wall.” Such an offer wall allows third-party advertisers to offer virtual currency, gifts, or other items to users in return for acceptance and completion of an advertisement offer. Such an offer wall may appear in the Application and be displayed to you based on certain data, such as your geographic area or demographic information. When you click on an offer wall, you will leave the Application. A unique identifier, such as your user ID, will be shared with the offer wall provider in order to prevent fraud and properly credit your account.\n" +

                "<br><br>Other Third Parties<br>We may share your information with advertisers and investors for the purpose of conducting general business analysis. We may also share your information with such third parties for marketing purposes, as permitted by law.<br><br>\n" +

                "TRACKING TECHNOLOGIES<br>Cookies and Web Beacons<br>We may use cookies, web beacons, tracking pixels, and other tracking technologies on the Application to help customize the Application and improve your experience. When you access the Application, your personal information is not collected through the use of tracking technology. Most browsers are set to accept cookies by default. You can remove or reject cookies, but be aware that such action could affect the availability and functionality of the Application. You may not decline web beacons. However, they can be rendered ineffective by declining all cookies or by modifying your web browser’s settings to notify you each time a cookie is tendered, permitting you to accept or decline cookies on an individual basis.\n" +

                "<br>Internet-Based Advertising<br>Additionally, we may use third-party software to serve ads on the Application, implement email marketing campaigns, and manage other interactive marketing initiatives. This third-party software may use cookies or similar tracking technology to help manage and optimize your online experience with us. For more information about opting-out of interest-based ads, visit the\u00a0<a href=\"https://www.networkadvertising.org/mobile-choice\"><b><u><span style=\"color:#000000;\">Network Advertising Initiative Opt-Out Tool</span></u></b></a> or <a href=\"https://optout.aboutads.info/?c=2&lang=EN\"><b><u><span style=\"color:#000000;\">Digital Advertising Alliance Opt-Out Tool.<br></span></u></b></a> <br>Website Analytics<br>We may also partner with selected third-party vendors such as <a href=\"https://support.google.com/analytics/answer/6004245?hl=en\"><b><u><span style=\"color:#000000;\">[Google Analytics] </span></u></b></a> to allow tracking technologies and remarketing services on the Application through the use of first party cookies and third-party cookies, to, among other things, analyze and track users’ use of the Application, determine the popularity of certain content, and better understand online activity. By accessing the Application, you consent to the collection and use of your information by these third-party vendors. You are encouraged to review their privacy policy and contact them directly for responses to your questions. We do not transfer personal information to these third-party vendors. However, if you do not want any information to be collected and used by tracking technologies, you can install and/or update your settings for one of the following:<br><a href=\"https://tools.google.com/dlpage/gaoptout/\"><b><u><span style=\"color:#000000;\">[Google Analytics Opt-Out Plugin] </span></u></b></a> , <a href=\"https://adssettings.google.com/u/0/authenticated?hl=en\"><b><u><span style=\"color:#000000;\">[Google Ads Settings Page] </span></u></b></a> You should be aware that getting a new computer, installing a new browser, upgrading an existing browser, or erasing or otherwise altering your browser’s cookies files may also clear certain opt-out cookies, plug-ins, or settings.<br><br>THIRD-PARTY WEBSITES<br>The Application may contain links to third-party websites and applications of interest, including advertisements and external services, that are not affiliated with us. Once you have used these links to leave the Application, any information you provide to these third parties is not covered by this Privacy Policy, and we cannot guarantee the safety and privacy of your information. Before visiting and providing any information to any third-party websites, you should inform yourself of the privacy policies and practices (if any) of the third party responsible for that website, and should take those steps necessary to, in your discretion, protect the privacy of your information. We are not responsible for the content or privacy and security practices and policies of any third parties, including other sites, services or applications that may be linked to or from the Application.<br><br>SECURITY OF YOUR INFORMATION<br>We use administrative, technical, and physical security measures to help protect your personal information. While we have taken reasonable steps to secure the personal information you provide to us, please be aware that despite our efforts, no security measures are perfect or impenetrable, and no method of data transmission can be guaranteed against any interception or other type of misuse. Any information disclosed online is vulnerable to interception and misuse by unauthorized parties. Therefore, we cannot guarantee complete security if you provide personal information.<br><br>POLICY FOR CHILDREN<br>We do not knowingly solicit information from or market to children under the age of 13. If you become aware of any data we have collected from children under age 13, please contact us using the contact information provided below.<br><br>CONTROLS FOR DO-NOT-TRACK FEATURES<br>Most web browsers and some mobile operating systems [and our mobile applications] include a Do-Not-Track (“DNT”) feature or setting you can activate to signal your privacy preference not to have data about your online browsing activities monitored and collected. No uniform technology standard for recognizing and implementing DNT signals has been finalized. As such, we do not currently respond to DNT browser signals or any other mechanism that automatically communicates your choice not to be tracked online. If a standard for online tracking is adopted that we must follow in the future, we will inform you about that practice in a revised version of this Privacy Policy.\n" +
                "CALIFORNIA PRIVACY RIGHTS<br>California Civil Code Section 1798.83, also known as the “Shine The Light” law, permits our users who are California residents to request and obtain from us, once a year and free of charge, information about categories of personal information (if any) we disclosed to third parties for direct marketing purposes and the names and addresses of all third parties with which we shared personal information in the immediately preceding calendar year. If you are a California resident and would like to make such a request, please submit your request in writing to us using the contact information provided below.<br>If you are under 18 years of age, reside in California, and have a registered account with the Application, you have the right to request removal of unwanted data that you publicly post on the Application. To request removal of such data, please contact us using the contact information provided below, and include the email address associated with your account and a statement that you reside in California. We will make sure the data is not publicly displayed on the Application, but please be aware that the data may not be completely or comprehensively removed from our systems.<br>CONTACT US</p>" +
                "<p>If you have questions or comments about this Privacy Policy, please contact us at:<br>" +
                "support@brightleaf.example</p>";


        // The one-argument Html.fromHtml parses the string into a Spanned. Headings become larger
        // bold text, <b> and <u> become style spans, and each <a> becomes a URLSpan holding its
        // href.
        policyText.setText(Html.fromHtml(policy));

        // Without a LinkMovementMethod the URLSpans would render but ignore taps. With it, tapping
        // a link fires the span's onClick, which starts an ACTION_VIEW intent for that link's URL.
        // Because it extends the scrolling movement method, it also lets the TextView scroll its
        // own content when the text is taller than the view.
        policyText.setMovementMethod(LinkMovementMethod.getInstance());
        // Keeps the view clickable so touch events reach the movement method that handles link
        // taps.
        policyText.setClickable(true);
        // Uses the same HTML handling as the policy. Its one <a> tag becomes the only link, and
        // the bold, underline and color tags style just the phrase inside it. The quoted button
        // label is a plain literal here, not a resource, so renaming the button does not change
        // this sentence.
        String privacy = "By tapping \"Agree & Continue\", you agree that you have read our <a href=\"http://privacy.brightleaf.example\"><b><u><span style=\"color:#000000;\">Privacy Policy</span></u></b></a> and you have consented to the content of this privacy policy.";
        privacyNoticeText.setText(Html.fromHtml(privacy));
        // Without this call the notice's link would be drawn but would not respond to taps.
        privacyNoticeText.setMovementMethod(LinkMovementMethod.getInstance());


    }

}
