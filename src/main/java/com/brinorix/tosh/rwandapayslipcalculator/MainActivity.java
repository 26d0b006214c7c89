package com.brinorix.tosh.rwandapayslipcalculator;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The start screen: opens DisplayPayslip with the typed gross pay and other deductions, or
 * NetToGross.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    public void onDisplayPayslip(View view)
    {
        Intent intent = new Intent(this, DisplayPayslip.class);
        intent.putExtra("GROSS", readAmount(R.id.txtGrossPay));
        intent.putExtra("TOTDED", readAmount(R.id.txtOtherDed));
        startActivity(intent);
    }

    public void onNetToGross(View view)
    {
        startActivity(new Intent(this, NetToGross.class));
    }

    // Empty input counts as 0, as NetToGross treats its empty field.
    private String readAmount(int id) {
        String s = ((EditText) findViewById(id)).getText().toString();
        return s.matches("") ? "0" : s;
    }
}
