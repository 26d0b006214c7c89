/*
 * Turns a gross salary and a total of other deductions, received as "GROSS" and "TOTDED" string
 * extras, into a payslip breakdown shown in text views, and keeps each figure as a string for
 * forwarding. onCreate parses the two inputs and derives employee pension at 3%, maternity at 0.3%
 * and employer pension at 5% with integer division. It then applies a three-band PAYE scale and
 * subtracts all employee deductions to get net pay. onGeneratePayslip needs onCreate to have run
 * first, since it sends those stored strings to EmailPayslip under the EXTRA_*2 keys.
 */
package com.brinorix.tosh.rwandapayslipcalculator;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Locale;

public class DisplayPayslip extends AppCompatActivity {
    public String grossStr;

    /**
     * Extra keys shared with EmailPayslip, which reads each value back through these same
     * constants, so changing a key string here changes it on both sides.
     */
    public static final String EXTRA_TOTDED2 = "TOTDED2";
    public static final String EXTRA_MONTH2 = "MONTH2";
    public static final String EXTRA_GROSS2 = "GROSS2";
    public static final String EXTRA_TAXABLE2 = "TAXABLE2";
    public static final String EXTRA_PAYE2 = "PAYE2";
    public static final String EXTRA_NSSF2 = "NSSF2";
    public static final String EXTRA_NETPAY2 = "NETPAY2";
    public static final String EXTRA_MATERNITY2 = "MATERNITY2";
    public static final String EXTRA_CONSSF2 = "CONSSF2";

    /**
     * Decimal text of the computed amounts, filled in onCreate and forwarded unchanged by
     * onGeneratePayslip.
     */
    public String PAYEStr;
    public String NSSFStr;
    public String taxableStr;
    public String netpayStr;
    public String totdedStr;
    public String monthStr;
    public String maternityStr;
    public String coNSSFStr;
    /**
     * Amounts in whole units; each percentage below multiplies before dividing, so results
     * truncate toward zero.
     */
    private int gross2, totded2, Taxable, PAYE, NSSF, NetPay, Maternity, CoNSSF;
    private int totalTax;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_payslip);
        //Display Admob ADS
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        Intent intent = getIntent();
        String message = intent.getStringExtra("GROSS");
        String message2 = intent.getStringExtra("TOTDED");

        final TextView numGrossEarnings = findViewById(R.id.numGrossEarnings);
        final TextView numTaxable = findViewById(R.id.numTaxable);
        final TextView numPAYE = findViewById(R.id.numPAYE);
        final TextView numNSSF = findViewById(R.id.numNSSF);
        final TextView numMaternity = findViewById(R.id.numMaternity);
        final TextView numOtherDed = findViewById(R.id.numOtherDed);
        final TextView numNetPay = findViewById(R.id.numNetPay);
        final TextView numCompanyNSSF = findViewById(R.id.numCompanyNSSF);
        final TextView numCoMaternity = findViewById(R.id.numCoMaternity);
        final TextView lblOtherDeduction = findViewById(R.id.lblOtherDed);

        // Integer.parseInt throws NumberFormatException when an extra is missing or is not a whole
        // number, so the caller must pass plain digit strings.
        gross2 = Integer.parseInt(message);
        totded2 = Integer.parseInt(message2);

        grossStr = String.format(Locale.getDefault(),"%d", gross2);

        numGrossEarnings.setText(String.format(Locale.getDefault(),"%d", gross2));
        numGrossEarnings.setPaintFlags(numGrossEarnings.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // Example: gross 150000 gives NSSF 4500, Maternity 450 and CoNSSF 7500.
        NSSF = (gross2 *3)/100;

        Maternity = (gross2 *3)/1000;

        CoNSSF = (gross2 *5)/100;

        // The displayed taxable amount equals gross, and taxableStr is captured before the band
        // checks because they overwrite Taxable with the amount above a threshold.
        Taxable = gross2;
        numTaxable.setText(String.format(Locale.getDefault(),"%d", Taxable));
        taxableStr = String.format(Locale.getDefault(),"%d", Taxable);

        //set Tax
        if (Taxable >= 0 && Taxable <= 30000 )
            totalTax = 0;
        // The checks run in sequence on the changing Taxable, but this band leaves at most 70000,
        // so the next check cannot also fire. Example: gross 50000 leaves 20000 above 30000 and
        // tax 4000.
        if (30001 <= Taxable && Taxable <= 100000 ) {
            Taxable = (Taxable - 30000);
            totalTax = (Taxable * 20)/100;
        }
        // Subtracting 70000 and adding 5000 equals 30% of the amount over 100000 plus the 14000
        // owed on the 20% band. Example: gross 150000 gives (80000 * 30) / 100 + 5000 = 29000.
        if (Taxable >= 100001){
            Taxable = (Taxable - 70000);
            totalTax = (Taxable * 30)/100 + 5000;
        }
        // A negative gross matches no band and leaves totalTax at its earlier value, which is 0 on
        // a new instance.
        PAYE = totalTax;

        if (PAYE < 1)
            PAYE = 0;
        numPAYE.setText(String.format(Locale.getDefault(),"%d",PAYE));
        PAYEStr = String.format(Locale.getDefault(),"%d", PAYE);

        numNSSF.setText(String.format(Locale.getDefault(),"%d",NSSF));
        NSSFStr = String.format(Locale.getDefault(),"%d", NSSF);

        numMaternity.setText(String.format(Locale.getDefault(),"%d",Maternity));
        maternityStr = String.format(Locale.getDefault(),"%d", Maternity);

        numCompanyNSSF.setText(String.format(Locale.getDefault(),"%d",CoNSSF));
        coNSSFStr = String.format(Locale.getDefault(),"%d", CoNSSF);

        // The employer maternity figure reuses the employee amount, since both are 0.3% of gross.
        numCoMaternity.setText(String.format(Locale.getDefault(),"%d",Maternity));

        lblOtherDeduction.setText(getResources().getString(R.string.strOtherDed));
        numOtherDed.setText(String.format(Locale.getDefault(),"%d",totded2));
        totdedStr = String.format(Locale.getDefault(),"%d", totded2);

        // Example: gross 100000 with no other deductions gives PAYE 14000, NSSF 3000, Maternity
        // 300 and net 82700, and gross 30000 gives net 29010; these are the band edges NetToGross
        // uses.
        int netpay = (gross2 -(PAYE + NSSF + Maternity + totded2));
        NetPay = netpay;
        numNetPay.setText(String.format(Locale.getDefault(),"%d",netpay));
        numNetPay.setPaintFlags(numNetPay.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        netpayStr = String.format(Locale.getDefault(),"%d", NetPay);

    }

    /**
     * Forwards the stored strings rather than recomputing them, so it depends on onCreate having
     * filled them; the View argument is not read.
     */
    public void onGeneratePayslip(View view)
    {
        Intent intent = new Intent(this,EmailPayslip.class);
        intent.putExtra(EXTRA_GROSS2, grossStr);
        intent.putExtra(EXTRA_TAXABLE2, taxableStr);
        intent.putExtra(EXTRA_PAYE2,PAYEStr);
        intent.putExtra(EXTRA_NSSF2,NSSFStr);
        intent.putExtra(EXTRA_TOTDED2,totdedStr);
        intent.putExtra(EXTRA_NETPAY2,netpayStr);
        intent.putExtra(EXTRA_MONTH2,monthStr);
        intent.putExtra(EXTRA_MATERNITY2,maternityStr);
        intent.putExtra(EXTRA_CONSSF2,coNSSFStr);

        startActivity(intent);

    }

}
