/*
 * Collects the employer name, employee name, employee number and pay month, and draws them with
 * the amounts received from DisplayPayslip onto a one-page PDF. The PDF is saved under external
 * storage and then offered through a share chooser with the file attached. onCreate copies the
 * string extras into fields, fills the month spinner and requests storage permissions.
 * onItemSelected keeps monthStr2 in step with the spinner, and createPDF reads the text fields and
 * stored strings only when it runs. The month printed and used in the file name is therefore
 * whatever monthStr2 holds at export time.
 */
package com.brinorix.tosh.rwandapayslipcalculator;

import android.Manifest;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

public class EmailPayslip extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    /**
     * The *Str2 amount fields are padded in place by createPDF, so their text changes after the
     * first export.
     */
    public String grossStr2, taxableStr2, PAYEStr2, NSSFStr2, totdedStr2, netpayStr2, monthStr, monthStr2, maternityStr2, coNSSFStr2;
    /**
     * Indexed by spinner position, so the order must run from January at 0 to December at 11.
     */
    String[] months = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
    /**
     * Read only inside createPDF, so their text is taken at the moment of export.
     */
    private EditText myName, myEmpNo, myConame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_payslip);
        //Display Admob ADS
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        myName = findViewById(R.id.txtName);
        myEmpNo = findViewById(R.id.txtEmpNo);
        myConame = findViewById(R.id.txtCoName);

        Intent intent = getIntent();
        // Read with DisplayPayslip's own constants, so both activities agree on every key.
        String grossPay = intent.getStringExtra(DisplayPayslip.EXTRA_GROSS2);
        String taxable = intent.getStringExtra(DisplayPayslip.EXTRA_TAXABLE2);
        String paye = intent.getStringExtra(DisplayPayslip.EXTRA_PAYE2);
        String nssf = intent.getStringExtra(DisplayPayslip.EXTRA_NSSF2);
        String totded = intent.getStringExtra(DisplayPayslip.EXTRA_TOTDED2);
        String netpay = intent.getStringExtra(DisplayPayslip.EXTRA_NETPAY2);
        String month = intent.getStringExtra(DisplayPayslip.EXTRA_MONTH2);
        String mater = intent.getStringExtra(DisplayPayslip.EXTRA_MATERNITY2);
        String con = intent.getStringExtra(DisplayPayslip.EXTRA_CONSSF2);

        // String.valueOf turns a missing (null) extra into the text "null", which then prints on
        // the payslip instead of causing a failure.
        grossStr2 = String.valueOf(grossPay);
        taxableStr2 = String.valueOf(taxable);
        PAYEStr2 = String.valueOf(paye);
        NSSFStr2 = String.valueOf(nssf);
        totdedStr2 = String.valueOf(totded);
        netpayStr2 = String.valueOf(netpay);
        monthStr2 = String.valueOf(month);
        maternityStr2 = String.valueOf(mater);
        coNSSFStr2 = String.valueOf(con);

        // Picking a month here overwrites monthStr2, replacing the month text received in the
        // intent.
        Spinner spinner = findViewById(R.id.monthSelector);
        //Create Spinner selection
        spinner.setOnItemSelectedListener(this);
        ArrayAdapter aa = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, months);
        aa.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        spinner.setAdapter(aa);

        //request Permissions
        ActivityCompat.requestPermissions(
                EmailPayslip.this,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE},
                0
        );

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // monthStr2 takes the form of a month name, a space and the current four-digit year; this
        // text feeds both the title and the file name.
        String year = (String) DateFormat.format("yyyy", new Date());
        monthStr = months[position];
        monthStr2 = monthStr + " " + year;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    //Create PDF Payslip
    public void createPDF(View view) {
        PdfDocument pdfDocument = new PdfDocument();
        // A single 300 by 600 point page numbered 1. All drawing must happen between startPage and
        // finishPage, and writeTo accepts the document only once that page is finished.
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(300, 600, 1).create();
        PdfDocument.Page myPage = pdfDocument.startPage(pageInfo);

        Paint titlePaint = new Paint();
        Paint myHead = new Paint();
        // Bold size 8 is used for headings and key totals, and size 9 for labels and most values;
        // titlePaint keeps the default size.
        myHead.setTextSize(8);
        myHead.setTypeface(Typeface.DEFAULT_BOLD);
        Paint myFoot = new Paint();
        myFoot.setTextSize(9);
        // Stroke style at width 1 for the outer box; linePaint keeps default settings for the
        // inner rules.
        Paint borderPaint = new Paint();
        borderPaint.setStrokeWidth(1);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        Paint linePaint = new Paint();

        //declare variables
        String CoName = myConame.getText().toString();
        String title1 = "Payslip For   " + monthStr2;
        String title2 = "Employment No   " + myEmpNo.getText().toString();
        String title3 = "Name   " + myName.getText().toString();
        // The employee name also starts the saved file's name, followed by monthStr2.
        String filename = myName.getText().toString();

        // Right-aligns each amount in 10 characters, so "82700" gains five leading spaces. A
        // string already 10 or more characters long is left unchanged, so repeated exports do not
        // keep widening it.
        grossStr2 = String.format("%10s", grossStr2);
        NSSFStr2 = String.format("%10s", NSSFStr2);
        taxableStr2 = String.format("%10s", taxableStr2);
        PAYEStr2 = String.format("%10s", PAYEStr2);
        totdedStr2 = String.format("%10s", totdedStr2);
        netpayStr2 = String.format("%10s", netpayStr2);
        maternityStr2 = String.format("%10s", maternityStr2);
        coNSSFStr2 = String.format("%10s", coNSSFStr2);

        // Pads "Description" to 60 characters and right-aligns "Amount(Rwf)" in 20, drawn at bold
        // size 8.
        String header = String.format("%-60s %20s", "Description", "Amount(Rwf)");

        //Display Text
        myPage.getCanvas().drawText(CoName, 17, 25, titlePaint);
        // The y values are text baselines. The title rows sit at 25, 40, 55 and 70, and the
        // separators drawn later at 42 and 72 fall between them.
        myPage.getCanvas().drawText(title1, 17, 40, titlePaint);
        myPage.getCanvas().drawText(title3, 17, 70, myFoot);
        myPage.getCanvas().drawText(title2, 17, 55, myFoot);

        //get Payslip table columns
        myPage.getCanvas().drawText(header, 17, 80, myHead);

        //gross
        myPage.getCanvas().drawText("Gross Pay", 17, 95, myFoot);
        // Amounts start at x 200, just right of the vertical rule at x 195 that splits labels from
        // values.
        myPage.getCanvas().drawText(grossStr2, 200, 95, myHead);

        //Taxable pay
        myPage.getCanvas().drawText("Taxable Pay", 17, 125, myFoot);
        myPage.getCanvas().drawText(taxableStr2, 200, 125, myFoot);

        //deductions
        myPage.getCanvas().drawText("Deductions", 17, 145, myHead);

        //incomeTax
        myPage.getCanvas().drawText("PAYE", 17, 155, myFoot);
        myPage.getCanvas().drawText(PAYEStr2, 200, 155, myFoot);

        //social security
        myPage.getCanvas().drawText("Social Security Contribution (3%)", 17, 165, myFoot);
        myPage.getCanvas().drawText(NSSFStr2, 200, 165, myFoot);

        //maternity
        myPage.getCanvas().drawText("Employee Maternity Benefits (0.3%)", 17, 175, myFoot);
        myPage.getCanvas().drawText(maternityStr2, 200, 175, myFoot);

        //other
        myPage.getCanvas().drawText("Other Deductions", 17, 185, myFoot);
        myPage.getCanvas().drawText(totdedStr2, 200, 185, myFoot);

        //netPay
        myPage.getCanvas().drawText("Net Pay", 17, 200, myFoot);
        myPage.getCanvas().drawText(netpayStr2, 200, 200, myHead);

        //employer dedu
        myPage.getCanvas().drawText("Employer Deductions",17,220, myHead);
        //social security
        myPage.getCanvas().drawText("Company Social Security (5%)", 17, 230, myFoot);
        myPage.getCanvas().drawText(coNSSFStr2, 200, 230, myFoot);

        //maternity
        myPage.getCanvas().drawText("Company Maternity Benefits (0.3%)", 17, 240, myFoot);
        // The employer maternity row reuses the employee maternity string, since both are 0.3% of
        // gross.
        myPage.getCanvas().drawText(maternityStr2, 200, 240, myFoot);

        //Draw a border around payslip
        myPage.getCanvas().drawLine(15, 15, 250, 15, borderPaint);
        // The four lines form a box from (15,15) to (250,250) that encloses every row; the lowest
        // row is at y 240.
        myPage.getCanvas().drawLine(15, 15, 15, 250, borderPaint);
        myPage.getCanvas().drawLine(15, 250, 250, 250, borderPaint);
        myPage.getCanvas().drawLine(250, 15, 250, 250, borderPaint);

        //draw line to separate line
        myPage.getCanvas().drawLine(15, 42, 250, 42, linePaint);
        // Horizontal rules sit under the pay period (42), the name (72), the column header (85)
        // and net pay (203).
        myPage.getCanvas().drawLine(15, 72, 250, 72, linePaint);
        myPage.getCanvas().drawLine(15, 85, 250, 85, linePaint);
        myPage.getCanvas().drawLine(15, 203, 250, 203, linePaint);

        //draw vertical line for deductions
        myPage.getCanvas().drawLine(195, 85, 195, 250, linePaint);


        //finish page
        pdfDocument.finishPage(myPage);

        //path to save the payslip
        String path = Environment.getExternalStorageDirectory().getPath() + "/"+ filename +" "+ monthStr2+" " + "Payslip.pdf";

        //save my payslip
        File fl = new File(path);
        // finishPage above must run before writeTo. The try-with-resources closes the stream
        // before the catch runs, so the delete there acts on a closed file.
        try (FileOutputStream out = new FileOutputStream(fl)) {
            // If writing fails, the file is deleted; the exists check below then skips sharing.
            pdfDocument.writeTo(out);
        } catch (Exception e) {
            fl.delete();
            e.printStackTrace();
            // The failure is reported only by this toast; the method then continues to close the
            // document and build the share intent.
            Toast.makeText(this, "Error creating pdf payslip", Toast.LENGTH_SHORT).show();

        }
//close the pdf document
        pdfDocument.close();

        //create an email to send payslip
        Uri uri = FileProvider.getUriForFile(EmailPayslip.this, EmailPayslip.this.getApplicationContext().getPackageName()+".provider", fl );

        // ACTION_SEND with type application/pdf and the FileProvider URI in EXTRA_STREAM hands the
        // file to the chosen app. The authority is the package name plus ".provider", which must
        // match a declared FileProvider or getUriForFile throws.
        try {
            Intent intent1 = new Intent();
            if (fl.exists()) {
                intent1.setAction(Intent.ACTION_SEND);
                intent1.setType("application/pdf");//payslip attached into the email
                intent1.putExtra(Intent.EXTRA_SUBJECT, "Emailing Payslip"); //Subject
                intent1.putExtra(Intent.EXTRA_TEXT, "Hi See attached payslip");//text to send
                intent1.putExtra(Intent.EXTRA_STREAM, uri);//the payslip to attach
                // Start the new activity using intent
                startActivity(Intent.createChooser(intent1, "Share Payslip"));
            }
        } catch (Exception e) {
            // Reached when starting the chooser fails, so the user gets a toast instead of a
            // crash.
            e.printStackTrace();
            Toast.makeText(EmailPayslip.this, "This payslip cant be shared", Toast.LENGTH_SHORT).show();
        }
    }

}
