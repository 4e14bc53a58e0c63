package unnamed;

public class PacketCodes {

    public static short  //
            // storage
            CODE_80 = 80, // data ack
            // client to server
            CODE_71 = 71, // info of known storages
            CODE_72 = 72, // got info about new node
            CODE_73 = 73, // i need
            CODE_75 = 75, // i freezed
            CODE_76 = 76, // i dont want such entry
            // client to client
            CODE_61 = 61, // uploaded file info
            CODE_65 = 65, // successful handshake response
            // client or server to api
            CODE_60 = 60, // server from known storages
            // api to client or server
            CODE_63 = 63, // you will be client response
            CODE_62 = 62, // you will be storage response
            CODE_66 = 66, // handshake request
            // client to api
            CODE_90 = 90, // api i am server
            CODE_91 = 91, // api i am client
            CODE_92 = 92, // u there
            // server
            CODE_225 = 225, // server up
            CODE_226 = 226, // ur there
            // non processable codes
            CODE_101 = 101, // bad header
            CODE_102 = 102, // bad version or unknown code
            // request errors
            CODE_111 = 111, // bad request body
            CODE_112 = 112, // bad request file

            // client errors
            CODE_141 = 141, // downloader error
            CODE_142 = 142, // uploader error
            CODE_151 = 151, // no known magnets file
            CODE_152 = 152, // some client error

            // server errors
            CODE_131 = 131, // some server error
            CODE_132 = 132, // node not found

            // api errors
            CODE_161 = 161, // database exception
            CODE_162 = 162, // too many errors

            // intersystem
            CODE_168 = 168, // you will
            CODE_169 = 169, // got file info
            CODE_175 = 175, // api client info
            CODE_176 = 176, // api client servers info

            // system errors
            CODE_178 = 178, // server overload
            CODE_179 = 179, // api overload
            CODE_181 = 181, // file operations exception
            CODE_182 = 182, // sql error

            // possible but unhandled errors
            CODE_191 = 191, // some handshake error
            CODE_192 = 192, // ssl cipher not initialized // driver not loaded
            CODE_193 = 193, // ssl cipher not initialized

            // info
            CODE_500 = 500, // magnets feed

            // responses
            CODE_501 = 501, // can be a known magnet url
            CODE_510 = 510, // file saved
            CODE_511 = 511, // trying to download (loaded)

            CODE_515 = 515, // cant process your url (or some error occur while processing it)
            CODE_516 = 516, // downloading not started
            CODE_517 = 517, // downloading, loaded
            CODE_518 = 518, // downloading error
            CODE_519 = 519, // downloading finished
            CODE_520 = 520, // invalid magnet url
            CODE_521 = 521, // already fetching from storages (awaiting users for freeze)
            CODE_522 = 522,// cant identify magnets file type (it is not rar zip 7z neither torrent file)
            CODE_523 = 523, //cant process downloaded magnets

            // regex
            CODE_4125 = 4125, CODE_4126 = 4126, // notify magnet matching
            CODE_540 = 540, // blacklist old entry
            CODE_541 = 541, //blacklist outdated

            // mail api
            CODE_601 = 601, // save push token
            CODE_602 = 602, // save push token

            // cert api
            CODE_701 = 701, // put cert
            CODE_702 = 702, // put cert response
            CODE_711 = 711, // get cert
            CODE_712 = 712, // get cert response
            CODE_715 = 715, // cert saved
            CODE_716 = 716, // error on saving cert

            // other api
            CODE_1181 = 1181, // error occurred
            CODE_1182 = 1182, // restart requested by api

            // google api

            CODE_751 = 751, // get apk url
            CODE_752 = 752, // apk url from backup
            CODE_753 = 753, // looping aboard
            CODE_754 = 754, // error

            // web api
            CODE_301 = 301, // register user
            CODE_302 = 302, // register user response
            CODE_311 = 311, // get feed
            CODE_312 = 312, // get feed response
            CODE_321 = 321, // rar entry add
            CODE_322 = 322, // rar entry add response

            // client
            CODE_10080 = 10080; // update clients

}
