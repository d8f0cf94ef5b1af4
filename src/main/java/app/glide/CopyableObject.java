package app.glide;

public final class CopyableObject implements Cloneable{

    @Override
    public final CopyableObject clone(){
        try {
            return (CopyableObject) super.clone();
        }catch(final CloneNotSupportedException exception){
            // Unreachable because this class implements Cloneable; wrapping spares callers the
            // checked exception.
            throw new RuntimeException(exception);
        }
    }
}
