/*
 * Turns contact data into Android call, email and SMS intents. getNumberToCall picks the number to
 * dial from a contact DTO, and both makeCall overloads use it. It prefers the internal extension
 * when not roaming, then a fixed or mobile number that depends on the contact type. A LocalContact
 * entity is first converted to a DTO by the parser created in the constructor.
 */
package talrivan.btonephone.com.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import talrivan.btonephone.com.R;
import talrivan.btonephone.com.directory.logic.DirectoryParser;
import talrivan.btonephone.com.model.directory.db.LocalContact;
import talrivan.btonephone.com.model.directory.dto.LocalContactDetailContactDto;
import talrivan.btonephone.com.model.directory.dto.LocalContactDetailGroupDto;
import talrivan.btonephone.com.model.directory.dto.LocalContactDetailTreeDto;
import talrivan.btonephone.com.model.directory.dto.LocalContactDetailUserDto;
import talrivan.btonephone.com.model.directory.dto.LocalContactDto;

public class CommunicationActionHelper
{

    /**
     * MIME type set on the ACTION_SEND intent so that email apps appear in the chooser.
     */
    private static final String EMAIL_INTENT_TYPE = "plain/text";
    private static final String SMS_INTENT_TYPE = "vnd.android-dir/mms-sms";
    /**
     * Extra key that carries the recipient number for the SMS view intent.
     */
    private static final String SMS_INTENT_ADDRESS = "address";
    /**
     * Prefix that turns a raw number into the tel: URI passed to ACTION_CALL.
     */
    private static final String TEL = "tel:";
    private final Context context;
    private final DirectoryParser parser;
    /**
     * Loaded once from resources and used as the chooser title in sendEmail.
     */
    private final String sendMailText;



    public CommunicationActionHelper(Context context)
    {
        this.context = context;
        this.sendMailText = context.getResources().getString(R.string.send_mail);
        this.parser = new DirectoryParser();
    }

    public void makeCall(String number)
    {
        try
        {
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse(TEL + number));
            context.startActivity(callIntent);
        }
        catch (ActivityNotFoundException ex)
        {
            // A missing dialer is logged rather than thrown, so callers get no signal that the
            // call did not start.
            Log.e("Calling a Phone Number", "Call failed", ex);
        }
    }

    public void makeCall(LocalContactDto localContactDto)
    {
        String number = getNumberToCall(localContactDto);
        // A contact with no usable number is ignored without any feedback.
        if (number != null)
        {
            makeCall(number);
        }
    }

    public String getNumberToCall(LocalContact localContact)
    {
        LocalContactDto localContactDto = parser.parseToLocalContactDto(localContact);
        return getNumberToCall(localContactDto);
    }

    public String getNumberToCall(LocalContactDto localContactDto)
    {
        // The extension is skipped while roaming. Example: a USER with extension "1234" and a
        // fixed number returns "1234" at home and the fixed number abroad.
        if (!NetworkUtils.isInRoaming(context) && localContactDto.isExtensionSet())
        {
            return localContactDto.getExtension();
        }
        switch (localContactDto.getType())
        {
        case USER:
        {
            // The cast depends on the detail DTO matching getType; a mismatch throws
            // ClassCastException.
            LocalContactDetailUserDto localContactDetail = (LocalContactDetailUserDto) localContactDto.getDetailDto();
            if (localContactDetail.isFixedNumberSet())
            {
                return localContactDetail.getFixedNumber();
            }
            if (localContactDetail.isMobileNumberSet())
            {
                return localContactDetail.getMobileNumber();
            }
            break;
        }
        case GROUP:
        {
            LocalContactDetailGroupDto localContactDetail = (LocalContactDetailGroupDto) localContactDto.getDetailDto();
            if (localContactDetail.isFixedNumberSet())
            {
                return localContactDetail.getFixedNumber();
            }
            if (localContactDetail.isMobileNumberSet())
            {
                return localContactDetail.getMobileNumber();
            }
            break;
        }
        case CONTACT:
        {
            // CONTACT entries hold a single number, so there is no fixed-then-mobile fallback.
            LocalContactDetailContactDto localContactDetail = (LocalContactDetailContactDto) localContactDto.getDetailDto();
            if (localContactDetail.isNumberSet())
            {
                return localContactDetail.getNumber();
            }
            break;
        }
        case TREE:
        {
            LocalContactDetailTreeDto localContactDetail = (LocalContactDetailTreeDto) localContactDto.getDetailDto();
            if (localContactDetail.isFixedNumberSet())
            {
                return localContactDetail.getFixedNumber();
            }
            if (localContactDetail.isMobileNumberSet())
            {
                return localContactDetail.getMobileNumber();
            }
            break;
        }
        default:
            break;
        }
        // Reached for any type whose numbers are all unset, and for types not listed above.
        return null;
    }

    public void sendEmail(String email)
    {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType(EMAIL_INTENT_TYPE);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]
        { email });
        // The chooser lists every app that accepts the intent, with sendMailText as its title.
        context.startActivity(Intent.createChooser(emailIntent, sendMailText));
    }

    public void sendMobileMessage(String mobileNumber)
    {
        Intent sendMessage = new Intent(Intent.ACTION_VIEW);
        sendMessage.setType(SMS_INTENT_TYPE);
        sendMessage.putExtra(SMS_INTENT_ADDRESS, mobileNumber);
        // If no app handles the SMS intent, nothing is started and nothing is reported.
        if (sendMessage.resolveActivity(context.getPackageManager()) != null)
        {
            context.startActivity(sendMessage);
        }
    }

    public String formatPhoneNumber(String phoneNumber)
    {
        // Example: "0123" becomes the country extension string followed by "123", while "00123"
        // stays unchanged because only a single zero or three zeros are replaced.
        return FormattingUtils.specialNumberFormat(context, phoneNumber);
    }
}
