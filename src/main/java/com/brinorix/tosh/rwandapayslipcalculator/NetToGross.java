/*
 * Estimates the gross salary needed to produce a typed net salary, recalculating on every edit of
 * the numNet field. onTextChanged picks one of three bands by net amount, multiplies the part
 * above the band's lower net edge by a fixed factor and adds the band's gross floor. From that
 * gross it derives PAYE, 3% employee pension, 5% employer pension and 0.3% maternity, and shows
 * each with two decimals. Results live in fields and are overwritten on each change.
 */
package com.brinorix.tosh.rwandapayslipcalculator;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Locale;

public class NetToGross extends AppCompatActivity {
    /**
     * factor is a float, so each product uses a float-rounded multiplier widened to double.
     */
    private float factor;
    private double maternity, paye, grossPay, netPay, excessNet, employeePension, companyPension;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net_to_gross);
        //Display Admob ADS
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        final EditText num = findViewById(R.id.numNet);

        //read edittext inputs
        num.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // An empty field counts as 0; any other text must parse as an int, or parseInt
                // throws.
                String netText = "0";
                if (!s.toString().matches(""))
                    netText = s.toString();

                // Draw text view
                final TextView txt = findViewById(R.id.txtGross);
                final TextView txtPaye = findViewById(R.id.txtPAYE2);
                final TextView txtEmpPension = findViewById(R.id.txtEmpPension);
                final TextView txtCoPension = findViewById(R.id.txtCompanyPension);
                final TextView txtCoMaternity = findViewById(R.id.txtCoMaternity);
                final TextView txtEmpMaternity = findViewById(R.id.txtEmpMaternity);
                TextView lblPaye = findViewById(R.id.lblPAYE);

                //get total converted gross
                netPay = Integer.parseInt(netText);
                // Net 29010 is what a gross of 30000 leaves after 3% pension and 0.3% maternity.
                // The factor 1.0341262 is 1 / 0.967, which undoes that 3.3%.
                if (netPay>=0 && netPay<= 29010){
                    factor = (float)1.0341262;
                    grossPay = netPay * factor;
                    paye = 0.0;
                    lblPaye.setText(getResources().getString(R.string.strNetToGross0));
                }
                // 1.3037809 is 1 / (1 - 0.2 - 0.033): each extra gross unit above 30000 keeps
                // 0.767 after 20% PAYE and 3.3% employee deductions. Example: net 82700 gives
                // 53690 * 1.3037809 ≈ 70000, PAYE 14000 and gross 100000.
                if (netPay>=29011 && netPay<=82700){
                    factor = (float)1.3037809;
                    excessNet = netPay - 29010;
                    grossPay = excessNet * factor;
                    paye = grossPay * 0.2;
                    grossPay = grossPay + 30000;
                    lblPaye.setText(getResources().getString(R.string.strNetToGross20));
                }
                // 1.4992504 is 1 / (1 - 0.3 - 0.033), and the 14000 added to PAYE is the full tax
                // on the 20% band. Example: net 89370 gives 6670 * 1.4992504 ≈ 10000, PAYE 17000
                // and gross 110000.
                if (netPay>82700){
                    factor = (float)1.4992504;
                    excessNet = netPay - 82700;
                    grossPay = excessNet * factor;
                    paye = grossPay * 0.3;
                    paye = paye + 14000;
                    grossPay = grossPay + 100000;
                    lblPaye.setText(getResources().getString(R.string.strNetToGross30));
                }

                if (paye < 0)
                    paye = 0.0;

                //pension deductions
                employeePension = grossPay*0.03;
                // Pension and maternity are taken from the grossed-up total, so the employee
                // shares match the 3.3% built into the factors. The employer 5% is shown only as a
                // cost and plays no part in the net-to-gross step.
                companyPension = grossPay*0.05;

                //maternity insurance deductions
                maternity = grossPay*0.003;

                //total tax calculation
                txtPaye.setText(String.format(Locale.getDefault(),"%.2f", paye));

                //Employee Pension Contributions
                txtEmpPension.setText(String.format(Locale.getDefault(), "%.2f", employeePension));
                //company Pension Contributions
                txtCoPension.setText(String.format(Locale.getDefault(), "%.2f", companyPension));
                //calculate gross
                txt.setText(String.format(Locale.getDefault(),"%.2f", grossPay));
                //employee maternity
                txtEmpMaternity.setText(String.format(Locale.getDefault(), "%.2f", maternity));
                //employer maternity
                txtCoMaternity.setText(String.format(Locale.getDefault(),"%.2f", maternity));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }
        });//end edit Text
    }
}
