/*
 * Picasso transformation that shrinks an image to a quarter on each side, blurs it with radius 20
 * and returns the small blurred copy. On API 17 and later, except for one device model, it uses
 * the RenderScript blur intrinsic. Otherwise it runs a two-pass stack blur in Java over int
 * arrays. Either way the input bitmap is recycled once a different bitmap is produced, which
 * Picasso expects of transformations that return a new bitmap.
 */
package com.tortemex.fhdt.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.tortemex.fhdt.application.FMApplication;

class BlurTransformation implements com.squareup.picasso.Transformation
{

    final AudioPlayActivity activity;


    BlurTransformation( AudioPlayActivity audioPlayActivity )
    {
        activity = audioPlayActivity;
    }

    @Override
    public Bitmap transform( Bitmap bitmap )
    {
        Matrix matrix = new Matrix();
        // Scaling by 0.25 on both axes cuts the pixel count 16-fold, so a 400×400 cover becomes
        // 100×100. It also makes the radius of 20 reach four times as far across the original
        // image.
        matrix.postScale( 0.25F, 0.25F );
        Bitmap result;
        // ScriptIntrinsicBlur exists only from API 17, hence SDK_INT > 16. The listed model is
        // sent to the Java path as well.
        if ( android.os.Build.VERSION.SDK_INT > 16 && !"HUAWEI G750-T00".equalsIgnoreCase( android.os.Build.MODEL ) )
        {
            Bitmap scaledBitmap = Bitmap.createBitmap( bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true );
            Allocation inputAllocation;
            Allocation outputAllocation;
            ScriptIntrinsicBlur blurScript;
            // A RenderScript context is created on every call and destroyed at the end, together
            // with the script and both allocations, so no native resources outlive one transform.
            RenderScript renderScript = RenderScript.create( FMApplication.getInstance() );
            // U8_4 below matches the four-byte ARGB pixels.
            inputAllocation = Allocation.createFromBitmap( renderScript, scaledBitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT );
            // The output allocation takes the input's type, so it has the same size and element
            // layout as the scaled bitmap.
            outputAllocation = Allocation.createTyped( renderScript, inputAllocation.getType() );
            blurScript = ScriptIntrinsicBlur.create( renderScript, android.renderscript.Element.U8_4( renderScript ) );
            // The intrinsic accepts radii up to 25, so 20 is in range.
            blurScript.setRadius( 20F );
            blurScript.setInput( inputAllocation );
            blurScript.forEach( outputAllocation );
            // The blurred pixels are written back into scaledBitmap, which then becomes the
            // result, so no further bitmap is allocated.
            outputAllocation.copyTo( scaledBitmap );
            blurScript.destroy();
            inputAllocation.destroy();
            outputAllocation.destroy();
            renderScript.destroy();
            result = scaledBitmap;
            // The comparison keeps the returned bitmap from being recycled if createBitmap handed
            // back the source itself.
            if ( bitmap != result )
            {
                bitmap.recycle();
            }
        }
        else
        {

            // An empty input returns null before any array is sized from its dimensions.
            if ( bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0 )
            {
                return null;
            }
            // Software stack blur: a horizontal pass into separate channels, then a vertical pass back into the pixels
            Bitmap scaledBitmap = Bitmap.createBitmap( bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true );
            int radius = 20;
            int width = scaledBitmap.getWidth();
            int height = scaledBitmap.getHeight();
            int pixels[] = new int[width * height];
            scaledBitmap.getPixels( pixels, 0, width, 0, 0, width, height );
            int widthMax = width - 1;
            int heightMax = height - 1;
            int pixelCount = width * height;
            // div is the window length: 41 samples for radius 20, the center plus 20 on each side.
            int div = 2 * radius + 1;
            int reds[] = new int[pixelCount];
            int greens[] = new int[pixelCount];
            int blues[] = new int[pixelCount];
            // vmin caches the clamped index of the sample entering the window. The first row fills
            // it by x, and later the first column refills it by row, so it needs room for the
            // larger dimension.
            int vmin[] = new int[Math.max( width, height )];
            // Each sample is weighted radius+1 minus its distance from the center, from 21 at the
            // center down to 1 at ±20. These weights sum to (radius+1)² = 441, so a weighted
            // channel sum is at most 255×441 = 112455. A table of 256×441 = 112896 entries covers
            // that, and divTable[sum] replaces the division sum/441.
            int divTableSize = 256 * ( ( 1 + radius ) * ( 1 + radius ) );
            int divTable[] = new int[divTableSize];
            for ( int index = 0; index < divTableSize; index++ )
            {
                divTable[index] = index / ( ( 1 + radius ) * ( 1 + radius ) );
            }

            // stack is a ring buffer of the 41 RGB samples now in the window, and stackPointer
            // marks its center slot.
            int stack[][] = new int[div][3];
            // rowOffset is the index of the current row's first pixel, while pixelIndex walks
            // along the row; both equal y×width when a row starts.
            int rowOffset = 0;
            int pixelIndex = 0;
            int rows = height;
            int y;
            for ( y = 0; y < rows; y++ )
            {
                // The out sums hold the center and the left half of the window, the in sums hold
                // the right half, and the plain sums are the full weighted totals.
                int greenOutSum = 0;
                int redOutSum = 0;
                int blueOutSum = 0;
                int blueInSum = 0;
                int greenInSum = 0;
                int redInSum = 0;
                int redSum = 0;
                int greenSum = 0;
                int blueSum = 0;
                for ( int offset = -radius; offset <= radius; offset++ )
                {
                    // Sample indices are clamped to the row, so the edge pixel is repeated as
                    // padding: at x = 0, all 20 left slots hold pixel 0.
                    int pixel = pixels[Math.min( widthMax, Math.max( offset, 0 ) ) + pixelIndex];
                    // Only RGB is kept here; alpha is restored from the original pixels in the
                    // vertical pass.
                    int red = stack[offset + radius][0] = ( 0xff0000 & pixel ) >> 16;
                    int green = stack[offset + radius][1] = ( pixel & 0xff00 ) >> 8;
                    int blue = stack[offset + radius][2] = pixel & 0xff;
                    int weight = -Math.abs( offset ) + ( radius + 1 );
                    redSum += red * weight;
                    greenSum += green * weight;
                    blueSum += blue * weight;
                    if ( offset > 0 )
                    {
                        redInSum += red;
                        greenInSum += green;
                        blueInSum += blue;
                    }
                    else
                    {
                        redOutSum += red;
                        greenOutSum += green;
                        blueOutSum += blue;
                    }
                }

                int stackPointer = radius;
                int x = 0;
                while ( x < width )
                {
                    // The current weighted sums become this pixel's horizontal result in the
                    // separate channel arrays.
                    reds[pixelIndex] = divTable[redSum];
                    greens[pixelIndex] = divTable[greenSum];
                    blues[pixelIndex] = divTable[blueSum];
                    // Moving one step right lowers every left-half weight by one, so the out sum
                    // is subtracted.
                    int redSumLeft = redSum - redOutSum;
                    int greenSumLeft = greenSum - greenOutSum;
                    int blueSumLeft = blueSum - blueOutSum;
                    // Slot (stackPointer − radius) holds the leftmost sample, which leaves the
                    // window. Modulo 41 it is the same slot as (stackPointer + radius + 1), so the
                    // incoming sample overwrites it below.
                    int redOutLeft = redOutSum - stack[( stackPointer - radius + div ) % div][0];
                    int greenOutLeft = greenOutSum - stack[( stackPointer - radius + div ) % div][1];
                    int blueOutLeft = blueOutSum - stack[( stackPointer - radius + div ) % div][2];
                    if ( y == 0 )
                    {
                        // For x = 0 the entering column is 21, and near the right edge it is
                        // clamped to widthMax. These values are the same for every row, so only
                        // row 0 computes them.
                        vmin[x] = Math.min( x + radius + 1, widthMax );
                    }
                    int nextPixel = pixels[vmin[x] + rowOffset];
                    stack[( stackPointer + ( radius + 1 ) ) % div][0] = ( 0xff0000 & nextPixel ) >> 16;
                    stack[( stackPointer + ( radius + 1 ) ) % div][1] = ( nextPixel & 0xff00 ) >> 8;
                    stack[( stackPointer + ( radius + 1 ) ) % div][2] = nextPixel & 0xff;
                    // The new sample joins the right half, and adding the whole in sum raises each
                    // right-half weight by one.
                    int redIn = redInSum + stack[( stackPointer + ( radius + 1 ) ) % div][0];
                    int greenIn = greenInSum + stack[( stackPointer + ( radius + 1 ) ) % div][1];
                    int blueIn = blueInSum + stack[( stackPointer + ( radius + 1 ) ) % div][2];
                    redSum = redSumLeft + redIn;
                    greenSum = greenSumLeft + greenIn;
                    blueSum = blueSumLeft + blueIn;
                    // Once the center advances, the sample now at the center moves from the in
                    // sums to the out sums.
                    stackPointer = ( 1 + stackPointer ) % div;
                    int redMoved = stack[stackPointer % div][0];
                    int greenMoved = stack[stackPointer % div][1];
                    int blueMoved = stack[stackPointer % div][2];
                    redOutSum = redOutLeft + redMoved;
                    greenOutSum = greenOutLeft + greenMoved;
                    blueOutSum = blueOutLeft + blueMoved;
                    redInSum = redIn - redMoved;
                    greenInSum = greenIn - greenMoved;
                    blueInSum = blueIn - blueMoved;
                    x++;
                    pixelIndex++;
                }
                rowOffset += width;
            }

            // The vertical pass blurs the horizontal results column by column and writes the final
            // colors back into pixels.
            int column = 0;
            while ( column < width )
            {
                int blueOutSum = 0;
                int greenOutSum = 0;
                // rowPosition starts 20 rows above the column, and clamping it to 0 repeats the
                // top row for the upper half of the window.
                int rowPosition = -radius * width;
                int redOutSum = 0;
                int blueInSum = 0;
                int greenInSum = 0;
                int redInSum = 0;
                int blueSum = 0;
                int greenSum = 0;
                int redSum = 0;
                for ( int offset = -radius; offset <= radius; offset++ )
                {
                    int index = Math.max( 0, rowPosition ) + column;
                    stack[offset + radius][0] = reds[index];
                    stack[offset + radius][1] = greens[index];
                    stack[offset + radius][2] = blues[index];
                    int weight = -Math.abs( offset ) + ( radius + 1 );
                    redSum += reds[index] * weight;
                    greenSum += greens[index] * weight;
                    blueSum += weight * blues[index];
                    if ( offset > 0 )
                    {
                        redInSum += stack[offset + radius][0];
                        greenInSum += stack[offset + radius][1];
                        blueInSum += stack[offset + radius][2];
                    }
                    else
                    {
                        redOutSum += stack[offset + radius][0];
                        greenOutSum += stack[offset + radius][1];
                        blueOutSum += stack[offset + radius][2];
                    }
                    // rowPosition stops advancing once offset reaches heightMax, so short images
                    // repeat the bottom row: with height 5, offsets 4 to 20 all read row 4.
                    if ( offset < heightMax )
                    {
                        rowPosition += width;
                    }
                }

                int target = column;
                int stackPointer = radius;
                for ( int row = 0; row < rows; row++ )
                {
                    // -16777216 is 0xFF000000, so the original alpha byte is kept and the three
                    // blurred channels are packed beneath it.
                    pixels[target] = ( -16777216 & pixels[target] ) | ( divTable[redSum] << 16 ) | ( divTable[greenSum] << 8 ) | divTable[blueSum];
                    int redSumLeft = redSum - redOutSum;
                    int greenSumLeft = greenSum - greenOutSum;
                    int blueSumLeft = blueSum - blueOutSum;
                    int redOutLeft = redOutSum - stack[( stackPointer - radius + div ) % div][0];
                    int greenOutLeft = greenOutSum - stack[( stackPointer - radius + div ) % div][1];
                    int blueOutLeft = blueOutSum - stack[( stackPointer - radius + div ) % div][2];
                    if ( column == 0 )
                    {
                        // Here vmin holds the entering row already multiplied by width, replacing
                        // the horizontal values that are no longer needed; only column 0 fills it.
                        vmin[row] = Math.min( row + radius + 1, heightMax ) * width;
                    }
                    int source = column + vmin[row];
                    stack[( stackPointer + ( radius + 1 ) ) % div][0] = reds[source];
                    stack[( stackPointer + ( radius + 1 ) ) % div][1] = greens[source];
                    stack[( stackPointer + ( radius + 1 ) ) % div][2] = blues[source];
                    int redIn = redInSum + stack[( stackPointer + ( radius + 1 ) ) % div][0];
                    int greenIn = greenInSum + stack[( stackPointer + ( radius + 1 ) ) % div][1];
                    int blueIn = blueInSum + stack[( stackPointer + ( radius + 1 ) ) % div][2];
                    redSum = redSumLeft + redIn;
                    greenSum = greenSumLeft + greenIn;
                    blueSum = blueSumLeft + blueIn;
                    stackPointer = ( 1 + stackPointer ) % div;
                    int redMoved = stack[stackPointer][0];
                    int greenMoved = stack[stackPointer][1];
                    int blueMoved = stack[stackPointer][2];
                    redOutSum = redOutLeft + redMoved;
                    greenOutSum = greenOutLeft + greenMoved;
                    blueOutSum = blueOutLeft + blueMoved;
                    redInSum = redIn - redMoved;
                    greenInSum = greenIn - greenMoved;
                    blueInSum = blueIn - blueMoved;
                    // target steps down one row within the same column.
                    target += width;
                }

                column++;
            }

            // The blurred pixels go back into the quarter-size bitmap, which is returned as the
            // result.
            scaledBitmap.setPixels( pixels, 0, width, 0, 0, width, height );
            result = scaledBitmap;
            if ( bitmap != result )
            {
                bitmap.recycle();
            }
        }
        return result;
    }

    @Override
    public String key()
    {
        // Picasso folds this key into its cache keys, so every instance of this transformation
        // counts as the same one.
        return "blur";
    }
}
