/*
 * Renders one scaling list item. When the image at imagePath can be decoded, it shows that
 * receive-payment QR image with a caption and a button to replace it. Otherwise it shows a card
 * whose content comes from ReceiveCodeCardContent. onChangeClick reaches the replace action in
 * both branches.
 */
package app.ui.screen

import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import androidx.wear.compose.material.Text
import app.theme.CornerShapes
import app.ui.components.Card
import app.ui.components.PillButton

internal class ReceiveCodeItemLambda(
    private val imagePath: String,
    private val onChangeClick: () -> Unit,
) {
    @Composable
    operator fun ScalingLazyListItemScope.invoke() {
        Column(modifier = Modifier.fillMaxWidth(0.94f), horizontalAlignment = Alignment.CenterHorizontally) {
            // Decoding is remembered per imagePath, so recomposition reuses the bitmap. A blank
            // path skips decoding, and a file BitmapFactory cannot read also yields null; both
            // lead to the card fallback.
            val bitmap = remember(imagePath) {
                if (imagePath.isBlank()) null
                else BitmapFactory.decodeFile(imagePath)
            }
            if (bitmap != null) {
                // Clipping comes before the white background, so the background takes the large
                // corner shape; the 5dp padding leaves a white margin inside the 168dp box.
                Box(
                    modifier = Modifier.size(168.dp).clip(CornerShapes.cornerShapeLarge)
                        .background(Color.White).padding(5.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    Image(bitmap = bitmap.asImageBitmap(), contentDescription = "收款二维码", modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Fit)
                }
                Spacer(Modifier.height(6.dp))
                Text("扫一扫，向我付款", color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
                Spacer(Modifier.height(6.dp))
                PillButton(text = "更换收款码", onClick = onChangeClick, modifier = Modifier.fillMaxWidth(0.86f))
            } else {
                // The card takes 0.94 of a column that is itself 0.94 of the item width, about 88
                // percent in all.
                Card(modifier = Modifier.fillMaxWidth(0.94f), contentPadding = PaddingValues(horizontal = 12.dp, vertical = 12.dp)) {
                    ReceiveCodeCardContent(onChangeClick)()
                }
            }
        }
    }
}
