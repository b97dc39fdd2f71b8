/*
 * Holds a color as CAM16 appearance values and converts between sRGB and that model. fromArgb
 * linearizes the channels, maps them to XYZ and then to cone responses, adapts and compresses them
 * with the viewing conditions, and derives hue, chroma, lightness J and the CAM16-UCS coordinates
 * J*, a* and b*. fromJch builds the same record straight from J, chroma and hue, and toColor runs
 * the inverse path back through XYZ to a packed color under the conditions it is given. fromArgb
 * and fromJch both use CamViewingConditions.DEFAULT.
 */
package unnamed;

import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

public final class Cam16Color {
    /**
     * Hue in degrees; fromArgb wraps it into the range 0 to under 360.
     */
    public final float hue;
    public final float chroma;
    public final float j;
    /**
     * jstar, astar and bstar are the uniform-space coordinates: J* = 1.7J / (1 + 0.007J), and a*,
     * b* are M* times the cosine and sine of the hue.
     */
    public final float jstar;
    public final float astar;
    public final float bstar;

    public Cam16Color(float hue, float chroma, float j, float jstar, float astar, float bstar) {
        this.hue = hue;
        this.chroma = chroma;
        this.j = j;
        this.jstar = jstar;
        this.astar = astar;
        this.bstar = bstar;
    }

    // Converts an sRGB color to CAM16 attributes under the default viewing conditions.
    public static Cam16Color fromArgb(int argb) {
        CamViewingConditions conditions = CamViewingConditions.DEFAULT;
        float red = CamUtils.linearized(Color.red(argb));
        float green = CamUtils.linearized(Color.green(argb));
        float blue = CamUtils.linearized(Color.blue(argb));
        float[][] toXyz = CamUtils.SRGB_TO_XYZ;
        float[] xRow = toXyz[0];
        // Each row of SRGB_TO_XYZ gives X, Y or Z as a weighted sum of the linear channels.
        float x = xRow[0] * red + xRow[1] * green + xRow[2] * blue;
        float[] yRow = toXyz[1];
        float y = yRow[0] * red + yRow[1] * green + yRow[2] * blue;
        float[] zRow = toXyz[2];
        float z = red * zRow[0] + green * zRow[1] + blue * zRow[2];
        float[][] toCam = CamUtils.XYZ_TO_CAM16RGB;
        float[] rRow = toCam[0];
        float rC = rRow[0] * x + rRow[1] * y + rRow[2] * z;
        float[] gRow = toCam[1];
        float gC = gRow[0] * x + gRow[1] * y + gRow[2] * z;
        float[] bRow = toCam[2];
        float bC = x * bRow[0] + y * bRow[1] + z * bRow[2];
        float[] rgbD = conditions.rgbD;
        float flRoot = conditions.flRoot;
        float c = conditions.c;
        float aw = conditions.aw;
        // Chromatic adaptation scales each cone response by its factor in rgbD.
        float rD = rgbD[0] * rC;
        float gD = rgbD[1] * gC;
        float bD = rgbD[2] * bC;
        float fl = conditions.fl;
        // Response compression: each adapted value v becomes sign(v) * 400f / (f + 27.13) with f =
        // (|v| * FL / 100)^0.42, so the sign survives the power on |v|.
        float rAF = (float) Math.pow(Math.abs(rD) * fl / 100.0, 0.42);
        float gAF = (float) Math.pow(Math.abs(gD) * fl / 100.0, 0.42);
        float bAF = (float) Math.pow(Math.abs(bD) * fl / 100.0, 0.42);
        float rA = Math.signum(rD) * 400.0F * rAF / (rAF + 27.13F);
        float gA = Math.signum(gD) * 400.0F * gAF / (gAF + 27.13F);
        float bA = Math.signum(bD) * 400.0F * bAF / (bAF + 27.13F);
        double bADouble = bA;
        // a and b are the red-green and yellow-blue opponent axes, and hue is the angle of (a, b).
        float a = (float) (gA * -12.0 + rA * 11.0 + bADouble) / 11.0F;
        float b = (float) (rA + gA - bADouble * 2.0) / 9.0F;
        float gA20 = gA * 20.0F;
        float u = (21.0F * bA + (rA * 20.0F + gA20)) / 20.0F;
        // p2 is the achromatic signal; J below is 100 * (p2 * nbb / aw)^(c * z).
        float p2 = (rA * 40.0F + gA20 + bA) / 20.0F;
        // Converted to degrees and wrapped, so an atan2 result of -90 degrees becomes 270.
        float hue = (float) Math.atan2(b, a) * 180.0F / 3.1415927F;
        if (hue < 0.0F) {
            hue += 360.0F;
        } else if (hue >= 360.0F) {
            hue -= 360.0F;
        }
        float hueRadians = 3.1415927F * hue / 180.0F;
        float j = (float) Math.pow(p2 * conditions.nbb / aw, conditions.z * c) * 100.0F;
        Math.sqrt(j / 100.0F);
        float awPlus4 = aw + 4.0F;
        // Hues below 20.14 degrees get 360 added before the eccentricity factor cos(h + 2) + 3.8
        // is taken; t then scales it by nc, ncb and the length of (a, b) over u + 0.305.
        float t = (float) (Math.cos((hue < 20.14 ? 360.0F + hue : hue) * 3.141592653589793 / 180.0 + 2.0) + 3.8)
                * 0.25F * 3846.1538F * conditions.nc * conditions.ncb * (float) Math.sqrt(b * b + a * a) / (u + 0.305F);
        // alpha = t^0.9 * (1.64 - 0.29^n)^0.73 and chroma = alpha * sqrt(J / 100); toColor inverts
        // exactly these two steps.
        float alpha = (float) Math.pow(1.64 - Math.pow(0.29, conditions.n), 0.73) * (float) Math.pow(t, 0.9);
        float chroma = alpha * (float) Math.sqrt(j / 100.0);
        Math.sqrt(alpha * c / awPlus4);
        // Colorfulness M = chroma * flRoot is compressed to M* = ln(1 + 0.0228M) / 0.0228, since
        // 43.85965 is 1 / 0.0228.
        float mstar = (float) Math.log(flRoot * chroma * 0.0228F + 1.0F) * 43.85965F;
        double hueRadiansDouble = hueRadians;
        float astar = mstar * (float) Math.cos(hueRadiansDouble);
        float bstar = mstar * (float) Math.sin(hueRadiansDouble);
        return new Cam16Color(hue, chroma, j, 1.7F * j / (0.007F * j + 1.0F), astar, bstar);
    }

    /**
     * Skips the forward pipeline: with J, chroma and hue given, only M*, a*, b* and J* are
     * computed, by the same formulas as in fromArgb.
     */
    public static Cam16Color fromJch(float j, float chroma, float hue) {
        CamViewingConditions conditions = CamViewingConditions.DEFAULT;
        float c = conditions.c;
        double jRatio = j / 100.0;
        Math.sqrt(jRatio);
        float awPlus4 = conditions.aw + 4.0F;
        float m = conditions.flRoot * chroma;
        Math.sqrt(chroma / (float) Math.sqrt(jRatio) * conditions.c / awPlus4);
        float mstar = (float) Math.log(m * 0.0228 + 1.0) * 43.85965F;
        double hueRadians = 3.1415927F * hue / 180.0F;
        float astar = mstar * (float) Math.cos(hueRadians);
        float bstar = mstar * (float) Math.sin(hueRadians);
        return new Cam16Color(hue, chroma, j, 1.7F * j / (0.007F * j + 1.0F), astar, bstar);
    }

    /**
     * Inverse of fromArgb under the given conditions: alpha and t come back from chroma and J, J
     * gives the achromatic signal, and the hue splits the opponent magnitude gamma into a and b.
     * Zero chroma or zero J sets alpha, and so t, gamma, a and b, to 0.
     */
    public final int toColor(CamViewingConditions conditions) {
        float chroma = this.chroma;
        float j = this.j;
        double jDouble;
        float alpha;
        if (chroma != 0.0 && (jDouble = j) != 0.0) {
            alpha = chroma / (float) Math.sqrt(jDouble / 100.0);
        } else {
            alpha = 0.0F;
        }
        double alphaDouble = alpha;
        float n = conditions.n;
        float fl = conditions.fl;
        float t = (float) Math.pow(alphaDouble / Math.pow(1.64 - Math.pow(0.29, n), 0.73), 1.1111111111111112);
        double hueRadians = hue * 3.1415927F / 180.0F;
        float eHue = (float) (Math.cos(2.0 + hueRadians) + 3.8) * 0.25F;
        // Ac = aw * (J / 100)^(1 / (c * z)), undoing how fromArgb derived J from the achromatic
        // signal.
        float ac = conditions.aw * (float) Math.pow(j / 100.0, 1.0 / conditions.c / conditions.z);
        float p1 = eHue * 3846.1538F * conditions.nc * conditions.ncb;
        float p2 = ac / conditions.nbb;
        float hSin = (float) Math.sin(hueRadians);
        float hCos = (float) Math.cos(hueRadians);
        float gamma = (0.305F + p2) * 23.0F * t / (t * 108.0F * hSin + (11.0F * t * hCos + p1 * 23.0F));
        float a = hCos * gamma;
        float b = gamma * hSin;
        float p2Scaled = p2 * 460.0F;
        // Solves the opponent equations back into the three compressed responses; 1403 is the
        // shared denominator of that inverse.
        float rA = (288.0F * b + (451.0F * a + p2Scaled)) / 1403.0F;
        float gA = (p2Scaled - 891.0F * a - 261.0F * b) / 1403.0F;
        float bA = (p2Scaled - a * 220.0F - b * 6300.0F) / 1403.0F;
        // Undoes the compression: base = 27.13|v| / (400 - |v|), clamped at 0 when |v| exceeds
        // 400, raised to 1 / 0.42 = 2.380952 and scaled by 100 / FL.
        float rCBase = (float) Math.max(0.0, Math.abs(rA) * 27.13 / (400.0 - Math.abs(rA)));
        float rSign = Math.signum(rA);
        float scale = 100.0F / fl;
        float rC = rSign * scale * (float) Math.pow(rCBase, 2.380952380952381);
        float gCBase = (float) Math.max(0.0, Math.abs(gA) * 27.13 / (400.0 - Math.abs(gA)));
        float gC = Math.signum(gA) * scale * (float) Math.pow(gCBase, 2.380952380952381);
        float bCBase = (float) Math.max(0.0, Math.abs(bA) * 27.13 / (400.0 - Math.abs(bA)));
        float bC = Math.signum(bA) * scale * (float) Math.pow(bCBase, 2.380952380952381);
        float[] rgbD = conditions.rgbD;
        // Dividing by rgbD undoes the chromatic adaptation before the CAM16RGB_TO_XYZ matrix.
        float rF = rC / rgbD[0];
        float gF = gC / rgbD[1];
        float bF = bC / rgbD[2];
        float[][] toXyz = CamUtils.CAM16RGB_TO_XYZ;
        float[] xRow = toXyz[0];
        float x = xRow[0] * rF + xRow[1] * gF + xRow[2] * bF;
        float[] yRow = toXyz[1];
        float y = yRow[0] * rF + yRow[1] * gF + yRow[2] * bF;
        float[] zRow = toXyz[2];
        float z = rF * zRow[0] + gF * zRow[1] + bF * zRow[2];
        // ColorUtils.XYZToColor turns the XYZ triple into a packed sRGB color.
        return ColorUtils.XYZToColor(x, y, z);
    }
}
