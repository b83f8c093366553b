package client.torsavan_overseas.base.been.bus

// 选择地址之后的总线
class AddressBusBean(
    var address:String,
    var addressDetail:String,
    var lat:Double,
    var lng:Double,
    var provinceName: String? = null,
    var cityName: String? = null,
    var adName: String? = null,
)
